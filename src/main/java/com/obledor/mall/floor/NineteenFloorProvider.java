/*
 * Binds a floor whose adverts fill a two-column grid nested inside the outer list, each cell
 * opening its advert's action URL when tapped. Every bind creates a fresh grid adapter over the
 * floor's advert list; the row-level click and long-click hooks do nothing.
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

@ItemProviderTag( layout = R.layout.fragment_nineteen_floor,viewType = 19)
public class NineteenFloorProvider extends BaseItemProvider {

    /**
     * Overwritten on each bind, so it only ever refers to the adapter built for the row bound most
     * recently.
     */
    private GridQuickAdapter mGridQuickAdapter;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindNineteen(helper, (FloorBean )data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        clickNineteen(helper, (FloorBean )data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return longClickNineteen(helper, (FloorBean )data, position);
    }

    public void bindNineteen(BaseViewHolder helper, final FloorBean baseData, int position) {
        RecyclerView list = helper.getView(R.id.grid_list);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        list.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        list.setNestedScrollingEnabled(false);
        mGridQuickAdapter = new GridQuickAdapter(R.layout.item_floor_nineteen, baseData.getAdverts(), mContext);
        list.setAdapter(mGridQuickAdapter);
        mGridQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the advert list from the floor again at tap time; the grid adapter's
                // position maps one-to-one onto that list.
                UrlRouter.openLink(baseData.getAdverts().get(position).getActionUrl(), mContext);
            }
        });
    }

    public void clickNineteen(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean longClickNineteen(BaseViewHolder helper, FloorBean data, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
