package com.obledor.mall.floor;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.adapter.TwoFourItemAdapter;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound to viewType 21; rows of that type inflate fragment_two_flo.
 */
@ItemProviderTag(viewType = 21, layout = R.layout.fragment_two_flo)
public class TwoFloorProvider extends BaseItemProvider {
    private TwoFourItemAdapter mTwoFourItemAdapter;
    /**
     * This field is rebuilt on every bind and handed to that bind's grid adapter. The click
     * listener reads the row's own floor instead.
     */
    private List<AdvertBean> mList;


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

    /**
     * At most the first two adverts go into a two-column grid. Fewer than two adverts give fewer
     * cells, and any further adverts are not shown.
     */
    public void bindFloor(BaseViewHolder helper, FloorBean bean, int position) {
        mList = new ArrayList<>();
        RecyclerView two_grid_list = helper.getView(R.id.two_grid_list);
        if (bean != null) {
            // The bound is 2, or the size of getAdverts() when that is smaller.
            for (int i = 0; i < 2 && i < bean.getAdverts().size(); i++) {
                mList.add(bean.getAdverts().get(i));
            }
            two_grid_list.setLayoutManager(new GridLayoutManager(mContext, 2));    //创建布局管理
            two_grid_list.setNestedScrollingEnabled(false);
            // The last argument is 1 here, while TwoFourFloorProvider passes 0 for the same item
            // layout.
            mTwoFourItemAdapter = new TwoFourItemAdapter(R.layout.item_two_four_floor, mList, mContext, 1);
            two_grid_list.setAdapter(mTwoFourItemAdapter);
            mTwoFourItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    UrlRouter.openLink(bean.getAdverts().get(position).getActionUrl(), mContext);
                }
            });
        }
    }

    public void handleClick(final BaseViewHolder helper, FloorBean bean, int position) {

    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    public boolean handleLongClick(BaseViewHolder helper, FloorBean bean, int position) {
        return false;
    }
}
