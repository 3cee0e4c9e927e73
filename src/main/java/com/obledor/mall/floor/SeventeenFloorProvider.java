/*
 * Binds a floor whose adverts are listed vertically in a nested list, each row opening its
 * advert's action URL on tap. Every bind makes a new vertical layout manager and adapter over the
 * floor's adverts; the row-level click and long-click hooks do nothing.
 */
package com.obledor.mall.floor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.adapter.FloorSeventeenAdapter;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.UrlRouter;

@ItemProviderTag( layout = R.layout.fragment_seventeen_floor,viewType = 17)
public class SeventeenFloorProvider extends BaseItemProvider {

    /**
     * Replaced on each bind, so it holds only the adapter created for the most recently bound row.
     */
    private FloorSeventeenAdapter seventeenAdapter;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindSeventeen(helper, (FloorBean )data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        clickSeventeen(helper, (FloorBean )data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return longClickSeventeen(helper, (FloorBean )data, position);
    }

    public void bindSeventeen(BaseViewHolder helper, final FloorBean bean, int position) {
        RecyclerView recyclerView = helper.getView(R.id.grid_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the inner list leaves scrolling to the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        seventeenAdapter = new FloorSeventeenAdapter(R.layout.item_floor_seventtent, bean.getAdverts(), mContext);
        recyclerView.setAdapter(seventeenAdapter);
        seventeenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the floor's advert list, the same list the adapter
                // was built from.
                UrlRouter.openLink(bean.getAdverts().get(position).getActionUrl(),mContext);
            }
        });

    }

    public void clickSeventeen(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean longClickSeventeen(BaseViewHolder helper, FloorBean data, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }


}
