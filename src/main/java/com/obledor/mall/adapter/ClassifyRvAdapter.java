/*
 * Binds each AdvertBean to an item_classify row: its text goes into tv_name and its image is
 * loaded into iv_img through GlideUtil, using the mContext field that BaseQuickAdapter provides to
 * subclasses.
 */
package com.obledor.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.util.GlideUtil;

public class ClassifyRvAdapter extends BaseQuickAdapter<AdvertBean, BaseViewHolder> {

    public ClassifyRvAdapter() {
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertBean item) {
        helper.setText(R.id.tv_name, item.getText());
        ImageView imageView = helper.getView(R.id.iv_img);
        GlideUtil.loadImage(mContext, item.getImg(), imageView);
    }
}
