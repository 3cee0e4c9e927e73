/*
 * Binds each AdvertBean into a four-grid product cell: the image, a discount label shown only when
 * its text is non-empty, the current price, and the original price struck through, with both
 * prices prefixed by "¥ ". The price area's background is a GradientDrawable filled with the
 * item's own colour string and rounded only at its two bottom corners.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.util.GlideUtil;

import java.util.List;

public class FourGridtemAdapter extends BaseQuickAdapter<AdvertBean, BaseViewHolder> {
    private Context mContext;

    public FourGridtemAdapter(int layoutResId, List<AdvertBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertBean item) {
        TextView discountText = helper.getView(R.id.pro_discount_text);
        ImageView mImageView = helper.getView(R.id.iv_img);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        TextView originalPrice = helper.getView(R.id.original_price_text);
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        originalPrice.getPaint().setAntiAlias(true);

        LinearLayout layoutPrice = helper.getView(R.id.lLayout_price);
        // This yellow background is replaced a few lines below by setBackground with the gradient,
        // so the gradient is what shows.
        layoutPrice.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // getColor must return a form such as "#FF0000".
        int mColor = Color.parseColor(item.getColor());

        //构造一个GradientDrawable对象
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(mColor);
        //设置四个角的半径
        float[] rids = {0, 0, 0, 0, 10, 10, 10, 10};
        myGrad.setCornerRadii(rids);
        layoutPrice.setBackground(myGrad);

        // An empty discount text hides the label, but the text is set further down either way. A
        // null value throws here.
        if (item.getDiscountText().equals("")) {
            discountText.setVisibility(View.GONE);
        } else {
            discountText.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.pro_discount_text, item.getDiscountText())
                .setText(R.id.normal_price_text, "¥ " + item.getPrice())
                .setText(R.id.original_price_text, "¥ " + item.getCashwtf());


        GlideUtil.loadImage(mContext, item.getImg(), mImageView);

    }
}
