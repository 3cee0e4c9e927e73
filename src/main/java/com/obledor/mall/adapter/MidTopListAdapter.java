/*
 * Binds GoodsBean items to item_goods rows through BaseQuickAdapter, which calls convert for each
 * item it binds. convert loads the goods image, then fills in the discount, the name, the current
 * price and the original price, striking the original price through.
 */
package com.obledor.mall.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.GoodsBean;
import com.obledor.mall.util.GlideUtil;

import java.util.List;

/**
 * @name MidTopListAdapter
 * @package com.obledor.mall.adapter
 */
public class MidTopListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public MidTopListAdapter(List<GoodsBean> data) {
        super(R.layout.item_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ImageView ivImage = helper.getView(R.id.iv_img);

        GlideUtil.loadImage(mContext, item.getImg(), ivImage);

        //显示折扣
        double v = Double.parseDouble(item.getDiscount()) * 10;
        // The discount string is scaled by 10 for the 折 label, e.g. "0.5" shows "5.0折"; a
        // non-numeric value makes parseDouble throw.
        helper.setText(R.id.tv_discount, v + "折");
        helper.setText(R.id.tv_name, item.getGoodName());

        //显示现价
        helper.setText(R.id.tv_xianjia, "¥" + item.getDiscountPrice());
        //显示原价
        helper.setText(R.id.tv_yuanjia, "¥" + item.getOriginalCost());

        TextView tvGoodsOldPrice = helper.getView(R.id.tv_yuanjia);
        tvGoodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
