/*
 * Binds AdvertBean items as product cards into a layout chosen by the caller, which must contain
 * product_img, product_name, product_price and product_init_price. Each bind loads the image,
 * fills in the name and price, and shows the struck-through original price only when one is set.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.util.GlideUtil;

import java.util.List;

/**
 * @name ProductQuickAdapter
 * @package com.obledor.mall.adapter
 */
public class ProductQuickAdapter extends BaseQuickAdapter<AdvertBean, BaseViewHolder> {

    private Context mContext;

    public ProductQuickAdapter(int layoutResId, List<AdvertBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertBean item) {
        ImageView mIvItemIcon = helper.getView(R.id.product_img);
        mIvItemIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        GlideUtil.loadImage(mContext, item.getImg(), mIvItemIcon);

        TextView productInitPriceTV = helper.getView(R.id.product_init_price);
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is turned
        // back on next.
        productInitPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productInitPriceTV.getPaint().setAntiAlias(true);//抗锯齿
        // "", "0.0" and "0" all count as no original price and hide the view, while "12.5" shows
        // it as "¥12.5"; the text is set in either case.
        if ("".equals(item.getCashwtf()) || "0.0".equals(item.getCashwtf()) || "0".equals(item.getCashwtf())) {
            productInitPriceTV.setVisibility(View.GONE);
        } else {
            productInitPriceTV.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.product_name, item.getText())
                .setText(R.id.product_price, "¥" + item.getPrice())
                .setText(R.id.product_init_price, "¥" + item.getCashwtf());
    }

}
