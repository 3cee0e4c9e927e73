/*
 * Binds AdvertBean items to product cells, using a layout that the caller supplies. Each cell
 * shows a Glide-loaded image, a name, a current price and a struck-through second price.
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
import com.obledor.mall.util.GlideUtil;

import java.util.List;

public class TwentyQuickAdapter extends BaseQuickAdapter<AdvertBean,BaseViewHolder> {
    private Context mContext;

    public TwentyQuickAdapter(int layoutResId, List<AdvertBean> data, Context context) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertBean item) {
        ImageView propic = helper.getView(R.id.pro_img);
        GlideUtil.loadImage(mContext,item.getImg(),propic);
        TextView products_price=helper.getView(R.id.product_init_price);
        // setFlags replaces every paint flag, not just one, which clears anti-aliasing. The next
        // line turns it back on.
        products_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        products_price.getPaint().setAntiAlias(true);
        // Both prices get a "¥" prefix with no space. The getCashwtf value fills the
        // struck-through field.
        helper.setText(R.id.product_price,"¥"+item.getPrice())
                .setText(R.id.product_init_price,"¥"+item.getCashwtf());
        helper.setText(R.id.tv_name,item.getText());
    }
}
