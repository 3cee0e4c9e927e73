/*
 * Binds a floor item whose adverts all appear in a three-column grid built from item_floor_twenty
 * cells. convert casts the item to FloorBean and passes it to bindFloor. Unlike the other floors,
 * bindFloor has no null guard, so bean and its advert list must be non-null. Each bind creates a
 * new adapter and listener; tapping cell p opens advert p's action URL. The click hooks do
 * nothing, and the long-click hook returns false.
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
import com.obledor.mall.adapter.TwentyQuickAdapter;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.UrlRouter;

@ItemProviderTag(viewType = 20, layout = R.layout.fragment_twenty_floor)
public class TwentyFloorProvider extends BaseItemProvider {
    /**
     * Reassigned on every bind, so the field only holds the adapter of the row bound most
     * recently.
     */
    private TwentyQuickAdapter mTwentyAdapter;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindFloor(helper, (FloorBean) data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        handleClick(helper, (FloorBean) data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return handleLongClick(helper, (FloorBean) data, position);
    }

    public void bindFloor(BaseViewHolder helper, FloorBean bean, int position){
        RecyclerView grid_list = helper.getView(R.id.grid_list);
        // Three columns: for example, five adverts lay out as rows of 3 and 2.
        grid_list.setLayoutManager(new GridLayoutManager(mContext, 3));    //创建布局管理
        grid_list.setNestedScrollingEnabled(false);
        mTwentyAdapter = new TwentyQuickAdapter(R.layout.item_floor_twenty, bean.getAdverts(), mContext);
        grid_list.setAdapter(mTwentyAdapter);
        mTwentyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The advert list is read again when a cell is tapped, and grid position p maps
                // straight to advert p.
                UrlRouter.openLink(bean.getAdverts().get(position).getActionUrl(), mContext);
            }
        });

    }

    /**
     * Has no body; cell taps are served by the adapter listener.
     */
    public void handleClick(final BaseViewHolder helper, FloorBean bean, int position) {

    }

    public boolean handleLongClick(BaseViewHolder helper, FloorBean bean, int position) {
        return false;
    }
}
