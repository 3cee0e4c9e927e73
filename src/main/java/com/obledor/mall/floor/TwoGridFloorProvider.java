/*
 * Binds a floor whose adverts fill a two-column nested grid, each cell opening its advert's action
 * URL when tapped. The layout manager and adapter are rebuilt on every bind from the floor's
 * advert list; the row-level click hooks do nothing.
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
import com.obledor.mall.adapter.TwoGridtemAdapter;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.UrlRouter;

import java.util.List;

@ItemProviderTag( layout = R.layout.fragment_two_flo,viewType = 6)
public class TwoGridFloorProvider extends BaseItemProvider {

    /**
     * Overwritten on each bind, so it only refers to the adapter of the row bound most recently.
     */
    private TwoGridtemAdapter mTwoGridtemAdapter;


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindTwoGrid(helper, (FloorBean )data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        clickTwoGrid(helper, (FloorBean )data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return longClickTwoGrid(helper, (FloorBean )data, position);
    }


    public void bindTwoGrid(BaseViewHolder helper, FloorBean bean, int position) {
        RecyclerView list = helper.getView(R.id.two_grid_list);
        // When the floor is null nothing is set, so the list keeps whatever layout manager and
        // adapter it already had.
        if (bean != null) {
            final List<AdvertBean> advertBeans = bean.getAdverts();

            GridLayoutManager manager = new GridLayoutManager(mContext,2);
            list.setLayoutManager(manager);
            // Nested scrolling is off so scrolling is left to the outer list.
            list.setNestedScrollingEnabled(false);
            mTwoGridtemAdapter = new TwoGridtemAdapter(R.layout.item_two_grid_flo,advertBeans,mContext);
            list.setAdapter(mTwoGridtemAdapter);
            mTwoGridtemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener captures the advert list taken at bind time, and the grid
                    // position indexes it directly.
                    UrlRouter.openLink(advertBeans.get(position).getActionUrl(),mContext);
                }
            });

        }


    }

    public void clickTwoGrid(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean longClickTwoGrid(BaseViewHolder helper, FloorBean data, int position) {
        return false;
    }

}
