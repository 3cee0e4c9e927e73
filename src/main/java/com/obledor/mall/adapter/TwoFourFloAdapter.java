/*
 * A one-row vlayout block that draws one floor of adverts. setFloorData stores the floor and asks
 * for a rebind. The bind then loads adverts 0 and 1 into two banner images and puts every advert
 * from index 2 onward into a nested two-column grid run by TwoFourItemAdapter. Taps on banners and
 * grid cells open the advert's link through UrlRouter.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class TwoFourFloAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This stays null until setFloorData is called. Until then, a bind leaves the row's views
     * untouched.
     */
    private FloorBean floorBean;
    /**
     * This is replaced with a fresh adapter on every bind of the row.
     */
    private TwoFourItemAdapter mTwoFourItemAdapter;

    public TwoFourFloAdapter(Context context) {
        mContext = context;
    }

    public void setFloorData(FloorBean floorBean){
        this.floorBean = floorBean;
        // Because the block has one row, notifying rebinds that row, which also rebuilds the
        // nested grid.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TwoFourFloorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_two_four_flo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoFourFloorViewHolder) {
            TwoFourFloorViewHolder floorViewHolder = (TwoFourFloorViewHolder) holder;
            final RecyclerView mRecyclerView = floorViewHolder.mRecyclerView;
            final ImageView five_floor_one_img =floorViewHolder.five_floor_one_img;
            final ImageView five_floor_two_img =floorViewHolder.five_floor_two_img;
            if(floorBean!=null){
                // Only indexes 0 and 1 load an image. If the floor has fewer than two adverts, a
                // missing banner keeps whatever image its recycled view already had.
                for (int i = 0; i < floorBean.getAdverts().size(); i++) {
                    AdvertBean advertBean = floorBean.getAdverts().get(i);
                    switch (i){
                        case 0:
                            GlideUtil.loadImage(mContext,advertBean.getImg(),five_floor_one_img);
                            break;
                        case 1:
                            GlideUtil.loadImage(mContext,advertBean.getImg(),five_floor_two_img);
                            break;
                    }
                }
                // Both banner listeners read floorBean when tapped, so they follow the latest
                // setFloorData. A banner without an advert ignores the tap.
                five_floor_one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 0, mContext);
                    }
                });
                five_floor_two_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 1, mContext);
                    }
                });
                List<AdvertBean> advertBeanList =floorBean.getAdverts();
                final List<AdvertBean> gridAdverts = new ArrayList<>();
                // Copying starts at index 2 because the first two adverts belong to the banners.
                // For example, 6 adverts give a grid of indexes 2 to 5, which is four cells in two
                // rows. Two or fewer adverts give an empty grid.
                for (int i = 2; i < advertBeanList.size(); i++) {
                    gridAdverts.add(advertBeanList.get(i));
                }
                // A new GridLayoutManager is set on every bind, with two columns.
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
                // Nested scrolling is turned off so that the outer page scrolls the grid along
                // with everything else.
                mRecyclerView.setNestedScrollingEnabled(false);
                // Type 0 keeps TwoFourItemAdapter from showing its countdown panel, which only
                // type 1 can show.
                mTwoFourItemAdapter = new TwoFourItemAdapter(R.layout.item_two_four_floor,gridAdverts,mContext,0);
                // Setting a new adapter detaches the previous one, and that adapter cancels its
                // own timer when detached.
                mRecyclerView.setAdapter(mTwoFourItemAdapter);
                mTwoFourItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes gridAdverts, so it sits two places behind the same advert in
                        // floorBean's list.
                        UrlRouter.openLink(gridAdverts.get(position).getActionUrl(), mContext);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holds the nested grid and the two banner images looked up from fragment_two_four_flo.
     */
    public class TwoFourFloorViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;
        ImageView five_floor_one_img;
        ImageView five_floor_two_img;

        public TwoFourFloorViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.discount_list);
            five_floor_one_img = itemView.findViewById(R.id.five_floor_one_img);
            five_floor_two_img = itemView.findViewById(R.id.five_floor_two_img);
        }
    }
}
