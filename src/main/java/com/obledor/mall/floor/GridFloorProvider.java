/*
 * Binds a floor of adverts shown four per row in a nested grid, rebuilt on each bind from the
 * floor's advert list. Items of view type 18 reach it through convert. A tile tap opens the action
 * URL of the advert at the same index, and the floor-level click hooks do nothing.
 */
package com.obledor.mall.floor;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.adapter.GridQuickAdapter;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.UrlRouter;

/**
 * The adapter yields view type 18 for template 18, so that template lands here.
 */
@ItemProviderTag(layout =  R.layout.fragment_twenty_floor,viewType = 18)
public class GridFloorProvider extends BaseItemProvider<FloorBean,BaseViewHolder> {

    private GridQuickAdapter mGridQuickAdapter;


    @Override
    public void convert(BaseViewHolder helper, FloorBean data, int position) {
        bindGrid(helper,data,position);
    }

    @Override
    public void onClick(BaseViewHolder helper, FloorBean data, int position) {
        onFloorClick(helper,data,position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, FloorBean data, int position) {
        return onFloorLongClick(helper,data,position);
    }

    public void onFloorClick(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean onFloorLongClick(BaseViewHolder helper, FloorBean data, int position) {
    	return false;
    }

    public void bindGrid(BaseViewHolder helper,final FloorBean bean,int position){
        // This method expects a non-null bean and a non-null advert list, as both are used without
        // a check.
        RecyclerView rv_grid = helper.getView(R.id.grid_list);

        rv_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_grid.setNestedScrollingEnabled(false);
        mGridQuickAdapter = new GridQuickAdapter(R.layout.item_eighteen,bean.getAdverts(),mContext);
        rv_grid.setAdapter(mGridQuickAdapter);
        mGridQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is read from the bean at tap time, so the tile at position 6 (second
                // row, third column) opens advert 6.
                UrlRouter.openLink(bean.getAdverts().get(position).getActionUrl(),mContext);
            }
        });
    }
}
