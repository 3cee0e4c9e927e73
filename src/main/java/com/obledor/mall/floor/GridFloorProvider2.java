/*
 * Binds a floor item whose adverts all appear in a three-column grid that reuses the
 * fragment_three_floor layout. convert casts the item to FloorBean and passes it to bindFloor,
 * which does nothing when bean is null. Each bind creates a new GridQuickAdapter over
 * bean.getAdverts() and a listener that opens the tapped advert's action URL. The click hooks do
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
import com.obledor.mall.adapter.GridQuickAdapter;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.UrlRouter;
import com.youth.banner.Banner;

@ItemProviderTag(viewType = 22, layout = R.layout.fragment_three_floor)
public class GridFloorProvider2 extends BaseItemProvider {
    /**
     * Replaced on every bind, so the field only refers to the adapter of the row bound most
     * recently.
     */
    private GridQuickAdapter mGridQuickAdapter;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindFloor(helper, (FloorBean) data ,position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        handleClick(helper,(FloorBean) data,position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return handleLongClick(helper,(FloorBean) data,position);
    }

    public void bindFloor( BaseViewHolder helper, FloorBean bean, int position){
        RecyclerView grid_list = helper.getView(R.id.grid_list);
        Banner banner = helper.getView(R.id.banner);
        if (bean != null) {
            // Three columns: for example, seven adverts lay out as rows of 3, 3 and 1.
            grid_list.setLayoutManager(new GridLayoutManager(mContext, 3));    //创建布局管理
            grid_list.setNestedScrollingEnabled(false);
            mGridQuickAdapter = new GridQuickAdapter(R.layout.item_grid, bean.getAdverts(), mContext);
            grid_list.setAdapter(mGridQuickAdapter);
            mGridQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The advert list is read again when a cell is tapped, so cell p maps straight
                    // to advert p of the list the adapter was given.
                    UrlRouter.openLink(bean.getAdverts().get(position).getActionUrl(), mContext);
                }
            });
        }
    }
    /**
     * Has no body; cell taps are served by the adapter listener.
     */
    public void handleClick(final BaseViewHolder helper,FloorBean bean,int position){

    }
    public boolean handleLongClick(BaseViewHolder helper,FloorBean bean,int position){
        return false;
    }
}
