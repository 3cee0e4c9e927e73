/*
 * A one-row vlayout block that shows all of a floor's adverts in a nested two-column grid run by
 * TwoGridtemAdapter. setFloorData stores the floor and triggers a rebind. Each bind builds a new
 * layout manager, a new item adapter and a new click listener. Tapping a cell opens that advert's
 * action URL through UrlRouter.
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

public class TwoGridFloAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This stays null until setFloorData runs, and binds do nothing before then.
     */
    private FloorBean floorBean;
    private TwoGridtemAdapter mTwoGridtemAdapter;

    public TwoGridFloAdapter(Context context) {
        mContext = context;
    }

    public void setFloorData(FloorBean floorBean){
        this.floorBean = floorBean;
        // The block has a single row, so this rebinds it and rebuilds the grid from the new floor.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TwoGridViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_two_flo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoGridViewHolder) {
            TwoGridViewHolder floorViewHolder = (TwoGridViewHolder) holder;
            final RecyclerView mRecyclerView = floorViewHolder.mRecyclerView;
            if(floorBean!=null){
                // The grid is given the floor's own list with no offset, so a grid position is the
                // same as the advert's index in floorBean.
                final List<AdvertBean> advertBeanList =floorBean.getAdverts();
                // Nested scrolling is turned off, so the outer page does the scrolling for this
                // grid.
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
                mRecyclerView.setNestedScrollingEnabled(false);
                mTwoGridtemAdapter = new TwoGridtemAdapter(R.layout.item_two_grid_flo,advertBeanList,mContext);
                mRecyclerView.setAdapter(mTwoGridtemAdapter);
                mTwoGridtemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The listener uses the list captured at this bind. A later setFloorData
                        // rebinds the row, which replaces this listener.
                        UrlRouter.openLink(advertBeanList.get(position).getActionUrl(), mContext);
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

    public class TwoGridViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;

        public TwoGridViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.two_grid_list);
        }
    }
}
