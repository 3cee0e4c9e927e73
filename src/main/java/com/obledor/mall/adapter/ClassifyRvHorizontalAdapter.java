/*
 * Binds AdvertBean text into tv_name and its image into iv_img through GlideUtil, like the
 * classify grid adapter, with the row layout fixed by which constructor is used.
 */
package com.obledor.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.util.GlideUtil;

public class ClassifyRvHorizontalAdapter extends BaseQuickAdapter<AdvertBean, BaseViewHolder> {

    public ClassifyRvHorizontalAdapter() {
        super(R.layout.item_classify_horizontal);
    }
    /**
     * Whatever int is passed, this constructor inflates item_classify_horizontal_four; only the
     * no-argument constructor uses item_classify_horizontal.
     */
    public ClassifyRvHorizontalAdapter(int layoutResId) {
        super(R.layout.item_classify_horizontal_four);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertBean item) {
        helper.setText(R.id.tv_name, item.getText());
        ImageView imageView = helper.getView(R.id.iv_img);
        GlideUtil.loadImage(mContext, item.getImg(), imageView);
    }
}
