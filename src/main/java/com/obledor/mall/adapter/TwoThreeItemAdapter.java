/*
 * Binds adverts into cells for a three-column grid. Each cell shows an image scaled to fit, a
 * description and two prices over a translucent panel, with the second price struck through.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.util.GlideUtil;

import java.util.List;

public class TwoThreeItemAdapter extends BaseQuickAdapter<AdvertBean,BaseViewHolder> {
    private Context mContext;

    public TwoThreeItemAdapter(int layoutResId, List<AdvertBean> data, Context context) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertBean item) {
        ImageView propic = helper.getView(R.id.pro_img);
        // CENTER_INSIDE shrinks the image to fit the cell without cropping, and never enlarges it.
        propic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        TextView original_price_text=helper.getView(R.id.original_price_text);
        // setFlags clears every other paint flag, so anti-aliasing is turned back on next.
        original_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        original_price_text.getPaint().setAntiAlias(true);
        RelativeLayout rl_layout=helper.getView(R.id.des_rl_layout);
        // An alpha of 100 out of 255 is about 39% opaque, lighter than the 150 that
        // TwoThreeFloAdapter uses on its feature tile.
        rl_layout.getBackground().setAlpha(100);
        GlideUtil.loadImage(mContext,item.getImg(),propic);
        // Both prices use a "¥" prefix with no space. The getCashwtf value goes into the
        // struck-through field.
        helper.setText(R.id.des_text,item.getText())
                .setText(R.id.normal_price_text,"¥"+item.getPrice())
                .setText(R.id.original_price_text,"¥"+item.getCashwtf());
    }
}
