/*
 * Binds AdvertBean product cards into a layout chosen by the caller. It loads the product image
 * centred inside its view and strikes through the original-price text. Whether that price shows
 * depends on the cashwtf string. The title, type, discount, surplus and current-price views are
 * looked up but get no text here, so they keep whatever the layout gives them.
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

public class FloorSeventeenAdapter extends BaseQuickAdapter<AdvertBean, BaseViewHolder> {
    /**
     * Hides BaseQuickAdapter's own mContext, so image loading here uses the Context passed to the
     * constructor.
     */
    private Context mContext;

    public FloorSeventeenAdapter(int layoutResId, List<AdvertBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertBean item) {

        ImageView mImageView = helper.getView(R.id.product_img);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GlideUtil.loadImage(mContext, item.getImg(), mImageView);
        TextView imageTitle = helper.getView(R.id.pro_title_text);
        TextView productTypeTxt = helper.getView(R.id.type_text);
        TextView productisWhichTxt = helper.getView(R.id.discount_txt);

        TextView proSurplusNumlTxt = helper.getView(R.id.surplus_num_txt);
        TextView proAfterTyepTxt = helper.getView(R.id.product_price);
        TextView proInitPrice = helper.getView(R.id.product_init_price);
        // setFlags replaces every paint flag with strike-through alone, which is why antialiasing
        // is switched back on right after.
        proInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        proInitPrice.getPaint().setAntiAlias(true);

        // A cashwtf of "", "0.0" or "0" hides the original price; anything else, such as "0.00" or
        // "12", shows it. A null value also shows it, because each comparison calls equals on the
        // literal.
        if ("".equals(item.getCashwtf()) || "0.0".equals(item.getCashwtf()) || "0".equals(item.getCashwtf())) {
            proInitPrice.setVisibility(View.GONE);
        } else {
            proInitPrice.setVisibility(View.VISIBLE);
        }
    }
}
