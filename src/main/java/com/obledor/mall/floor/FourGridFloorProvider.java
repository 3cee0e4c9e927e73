/*
 * Binds a floor of advert tiles laid out four to a row in a nested list, building one adapter from
 * the floor's advert list on each bind. The library calls convert for items of view type 11.
 * Tapping a tile opens that advert's action URL, while the floor-level click hooks do nothing.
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
import com.obledor.mall.adapter.FourGridtemAdapter;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.UrlRouter;

import java.util.List;

@ItemProviderTag(layout =  R.layout.fragment_four_flo,viewType = 11)
public class FourGridFloorProvider extends BaseItemProvider<FloorBean,BaseViewHolder> {

    /**
     * This field is replaced on every bind, so it holds only the adapter of the row bound last.
     */
    private FourGridtemAdapter mFourGridtemAdapter;

    @Override
    public void convert(BaseViewHolder helper, FloorBean data, int position) {
        bindFourGrid(helper,data,position);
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

    public void bindFourGrid(BaseViewHolder helper,final FloorBean bean,int position){
        RecyclerView rv_grid = helper.getView(R.id.four_grid_list);
        // A null bean skips setup, leaving whatever adapter the recycled list already had.
        if(bean != null){
            final List<AdvertBean> advertBeanList = bean.getAdverts();
            rv_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
            rv_grid.setNestedScrollingEnabled(false);
            // The adapter gets the bean's own list, not a copy, so a tile's position is also its
            // index in the advert list. For example, tile 5 is the second row's second item and
            // opens advert 5.
            mFourGridtemAdapter = new FourGridtemAdapter(R.layout.item_four_floor,advertBeanList,mContext);
            rv_grid.setAdapter(mFourGridtemAdapter);
            mFourGridtemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    UrlRouter.openLink(advertBeanList.get(position).getActionUrl(),mContext);
                }
            });
        }

    }
}
