/*
 * Binds adverts into two-column grid cells that each show an image, a formatted name, a discount
 * label, a current price and a struck-through original price.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.util.DateCompareUtils;
import com.obledor.mall.util.GlideUtil;

import java.util.List;

public class TwoGridtemAdapter extends BaseQuickAdapter<AdvertBean,BaseViewHolder> {
    private Context mContext;

    public TwoGridtemAdapter(int layoutResId, List<AdvertBean> data, Context context) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertBean item) {
        ImageView propic = helper.getView(R.id.pro_img);
        TextView original_price_text=helper.getView(R.id.original_price_text);
        // setFlags overwrites all paint flags, which also clears anti-aliasing, so the next line
        // turns it back on.
        original_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        original_price_text.getPaint().setAntiAlias(true);
        // The name is passed through DateCompareUtils.formatText. Both prices use "¥ " with a
        // space after the sign, unlike the other floor adapters.
        helper.setText(R.id.pro_name_text, DateCompareUtils.formatText(item.getText()))
                .setText(R.id.pro_discount_text,item.getDiscountText())
                .setText(R.id.normal_price_text,"¥ "+item.getPrice())
                .setText(R.id.original_price_text,"¥ "+item.getCashwtf());
        GlideUtil.loadImage(mContext,item.getImg(),propic);
    }
}
