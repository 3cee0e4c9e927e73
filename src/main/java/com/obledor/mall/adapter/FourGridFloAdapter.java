/*
 * Supplies one vlayout row that hosts a nested four-column grid of adverts from a FloorBean.
 * setFloorData stores the floor and triggers a rebind. Each bind builds a fresh GridLayoutManager
 * and FourGridtemAdapter over the floor's advert list, and routes taps to UrlRouter with the
 * tapped advert's action URL. Until setFloorData is called, the inner RecyclerView stays as
 * inflated.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.UrlRouter;

import java.util.List;

public class FourGridFloAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Replaced on every bind, so it refers to the adapter created by the most recent
     * onBindViewHolder.
     */
    private FourGridtemAdapter mFourGridtemAdapter;
    private FloorBean floorBean;

    public FourGridFloAdapter(Context context) {
        this.mContext = context;
    }

    public void setFloorData(FloorBean floorBean) {
        this.floorBean = floorBean;
        notifyDataSetChanged();

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FourGridViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_four_flo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FourGridViewHolder) {
            RecyclerView mRecyclerView = ((FourGridViewHolder) holder).mRecyclerView;
            // With no floor yet, the grid is left alone; the notify in setFloorData brings a later
            // bind that fills it.
            if (floorBean != null) {
                List<AdvertBean> advertBeanList = floorBean.getAdverts();
                // A new layout manager and adapter on each bind drop any earlier state of the
                // inner grid. Nested scrolling is off so that scroll gestures are left to the
                // outer list.
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                mRecyclerView.setNestedScrollingEnabled(false);

                mFourGridtemAdapter = new FourGridtemAdapter(R.layout.item_four_floor, advertBeanList, mContext);
                mRecyclerView.setAdapter(mFourGridtemAdapter);
                mFourGridtemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // The list captured from this bind is used, so a tap's position indexes
                        // the same list that backs the grid it came from, even after setFloorData
                        // swaps the floor.
                        UrlRouter.openLink(advertBeanList.get(position).getActionUrl(), mContext);
                    }

                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // One row regardless of how many adverts there are; the grid inside holds them.
        return 1;
    }

    public class FourGridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;

        public FourGridViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.four_grid_list);
        }
    }
}
