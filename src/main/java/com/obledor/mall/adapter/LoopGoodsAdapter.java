/*
 * Feeds a RecyclerView an endless-looking run of goods cards by reporting a huge item count and
 * mapping each adapter position back onto the real list. setGoodsBeanList swaps in a new list and
 * refreshes. Each bind loads the image and shows the discount, the name, the current price and the
 * struck-through original price. It also attaches a listener that opens the goods' action URL
 * through UrlRouter.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.entity.GoodsBean;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * @name LoopGoodsAdapter
 * @package com.obledor.mall.adapter
 */
public class LoopGoodsAdapter extends RecyclerView.Adapter<LoopGoodsAdapter.VH> {

    private List<GoodsBean> goodsBeanList = new ArrayList<>();
    private MyListener mListener;
    private Context mContext;

    public LoopGoodsAdapter(Context context) {
        this.mContext = context;
    }

    public void setGoodsBeanList(List<GoodsBean> goodsBeanList) {
        this.goodsBeanList = goodsBeanList;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(mContext).inflate(R.layout.item_loop_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // An empty list reports zero items, and this guard also keeps the modulo below from
        // dividing by zero.
        if (goodsBeanList.size() == 0) return;

        // Wraps the position around the list: with 3 goods, positions 0, 3 and 6 all show the
        // first item, and position 7 shows index 7 % 3 = 1.
        int curPos = position % goodsBeanList.size();//计算当前正确的位置

        GoodsBean goodsBean = goodsBeanList.get(curPos);

        GlideUtil.loadImage(mContext, goodsBean.getImg(), holder.ivImg);

        // The discount string is a fraction scaled to the 10-based 折 label, e.g. "0.5" gives
        // "5.0折"; a non-numeric string makes parseDouble throw.
        double v = Double.parseDouble(goodsBean.getDiscount()) * 10;
        holder.tvDiscount.setText(v + "折");
        holder.tvName.setText(goodsBean.getGoodName());

        holder.tvXianjia.setText("¥" + goodsBean.getDiscountPrice());

        holder.tvYuanjia.setText("¥" + goodsBean.getOriginalCost());

        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
        // switched back on right after.
        holder.tvYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvYuanjia.getPaint().setAntiAlias(true);

        // A new listener per bind captures this position's goods, so a recycled card opens the
        // goods it now shows.
        holder.itemView.setOnClickListener(new MyListener(goodsBean));

    }

    @Override
    public int getItemCount() {
        return goodsBeanList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    class MyListener implements View.OnClickListener {

        private GoodsBean bean;

        public MyListener(GoodsBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            UrlRouter.openLink(bean.getActionUrl(), mContext);
        }
    }


    class VH extends RecyclerView.ViewHolder {

        private ImageView ivImg;
        private TextView tvDiscount;
        private TextView tvName;
        private TextView tvXianjia;
        private TextView tvYuanjia;

        public VH(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
            tvXianjia = (TextView) itemView.findViewById(R.id.tv_xianjia);
            tvYuanjia = (TextView) itemView.findViewById(R.id.tv_yuanjia);
        }
    }
}
