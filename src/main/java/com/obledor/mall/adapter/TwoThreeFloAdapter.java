/*
 * A one-row vlayout block for a floor with two feature tiles and a small grid. Advert 0 fills the
 * first tile with an image, a description and a price over a translucent panel. Advert 1 fills the
 * second tile with an image, a name, a price and a struck-through second price. Up to three more
 * adverts, taken from index 2, go into a nested three-column grid run by TwoThreeItemAdapter.
 * setFloorData stores the floor and triggers the rebind that rebuilds all of this.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class TwoThreeFloAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This stays null until setFloorData is called, and a bind before then leaves the views as
     * they are.
     */
    private FloorBean floorBean;
    private TwoThreeItemAdapter mTwoThreeItemAdapter;

    public TwoThreeFloAdapter(Context context) {
        mContext = context;
    }

    public void setFloorData(FloorBean floorBean){
        this.floorBean = floorBean;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TwoThreeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_two_three_flo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoThreeViewHolder) {
            TwoThreeViewHolder twoThreeHolder = (TwoThreeViewHolder) holder;
            final RecyclerView mRecyclerView = twoThreeHolder.mRecyclerView;
            final ImageView one_img =twoThreeHolder.one_img;
            final ImageView two_img =twoThreeHolder.two_img;

            final TextView des_text =twoThreeHolder.des_text;
            final TextView pro_price_text =twoThreeHolder.pro_price_text;
            final TextView pro_name =twoThreeHolder.pro_name;
            final TextView normal_price_text =twoThreeHolder.normal_price_text;
            final TextView original_price_text =twoThreeHolder.original_price_text;

            final RelativeLayout des_rl_layout =twoThreeHolder.des_rl_layout;
            if(floorBean!=null){
                // Only indexes 0 and 1 fill the tiles. With fewer than two adverts, an empty tile
                // keeps whatever its recycled views last showed.
                for (int i = 0; i < floorBean.getAdverts().size(); i++) {
                    AdvertBean advertBean = floorBean.getAdverts().get(i);
                    switch (i){
                        case 0:
                            GlideUtil.loadImage(mContext,advertBean.getImg(),one_img);
                            des_text.setText(advertBean.getText());
                            pro_price_text.setText("¥"+advertBean.getPrice());
                            // An alpha of 150 out of 255 makes the panel's background about 59%
                            // opaque, so the image shows through under the text.
                            des_rl_layout.getBackground().setAlpha(150);
                            break;
                        case 1:
                            // CENTER_INSIDE scales the image down to fit inside the tile without
                            // cropping, and never scales it up.
                            two_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            GlideUtil.loadImage(mContext,advertBean.getImg(),two_img);
                            pro_name.setText(advertBean.getText());
                            normal_price_text.setText("¥"+advertBean.getPrice());
                            original_price_text.setText("¥"+advertBean.getCashwtf());
                            // setFlags replaces all paint flags, so anti-aliasing is turned back
                            // on right after.
                            original_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            original_price_text.getPaint().setAntiAlias(true);
                            break;
                    }
                }
                // Both listeners read floorBean at tap time, so they follow the latest
                // setFloorData. A tile without an advert ignores the tap.
                one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 0, mContext);
                    }
                });
                two_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 1, mContext);
                    }
                });
                List<AdvertBean> advertBeanList =floorBean.getAdverts();
                final List<AdvertBean> gridAdverts = new ArrayList<>();
                // The loop stops once three adverts are collected. For example, 7 adverts give
                // indexes 2, 3 and 4, while 4 adverts give only 2 and 3.
                for (int i = 2; i < advertBeanList.size(); i++) {
                    gridAdverts.add(advertBeanList.get(i));
                    if(gridAdverts.size()==3){
                        break;
                    }
                }
                // Three columns hold the three-item cap in a single row.
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                // Nested scrolling is turned off, so the outer page scrolls the grid along with
                // the rest of the floor.
                mRecyclerView.setNestedScrollingEnabled(false);
                // A fresh grid adapter is built from gridAdverts on every bind of the row.
                mTwoThreeItemAdapter = new TwoThreeItemAdapter(R.layout.item_two_three_floor,gridAdverts,mContext);
                mRecyclerView.setAdapter(mTwoThreeItemAdapter);
                mTwoThreeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes gridAdverts, which is offset by two from floorBean's
                        // adverts.
                        UrlRouter.openLink(gridAdverts.get(position).getActionUrl(), mContext);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // The whole floor always takes exactly one row.
        return 1;
    }

    public class TwoThreeViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;
        ImageView one_img;
        ImageView two_img;
        RelativeLayout des_rl_layout;
        RelativeLayout two_rl_layout;
        TextView des_text;
        TextView pro_price_text;
        TextView pro_name;
        TextView normal_price_text;
        TextView original_price_text;

        public TwoThreeViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.discount_list);
            one_img = itemView.findViewById(R.id.one_img);
            two_img = itemView.findViewById(R.id.two_img);
            pro_price_text = itemView.findViewById(R.id.pro_price_text);
            des_text = itemView.findViewById(R.id.des_text);
            pro_name = itemView.findViewById(R.id.pro_name);
            normal_price_text = itemView.findViewById(R.id.normal_price_text);
            original_price_text = itemView.findViewById(R.id.original_price_text);
            des_rl_layout = itemView.findViewById(R.id.des_rl_layout);
        }
    }
}
