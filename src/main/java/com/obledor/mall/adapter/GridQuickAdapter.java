/*
 * Fills each grid cell of a layout chosen by the caller with only the advert's image. The image is
 * loaded into pro_img through GlideUtil's no-transition call, using the Context passed to the
 * constructor rather than the base class's own.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.util.GlideUtil;

import java.util.List;

public class GridQuickAdapter extends BaseQuickAdapter<AdvertBean, BaseViewHolder> {
    private Context mContext;

    public GridQuickAdapter(int layoutResId, List<AdvertBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertBean bean) {
        ImageView mImageView = helper.getView(R.id.pro_img);
        GlideUtil.loadImageNoTransition(mContext, bean.getImg(), mImageView);

    }
}
