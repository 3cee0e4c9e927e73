/*
 * Binds a floor item with two fixed advert images above a two-column grid. convert casts the item
 * to FloorBean and passes it to bindFloor, which does nothing when bean is null and otherwise
 * reads getAdverts() without a null check. Adverts 0 and 1 load into the two images, whose tap
 * listeners look up their advert by fixed index when tapped. Adverts from index 2 onward are
 * copied into a separate list that backs both the grid adapter and its click listener. The click
 * hooks do nothing, and the long-click hook returns false.
 */
package com.obledor.mall.floor;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.adapter.TwoFourItemAdapter;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-type adapter routes items of view type 10 to this provider with the
 * fragment_two_four_flo layout.
 */
@ItemProviderTag(viewType = 10, layout = R.layout.fragment_two_four_flo)
public class TwoFourFloorProvider extends BaseItemProvider {
    /**
     * Reassigned on every bind, so the field only holds the most recent row's adapter.
     */
    private TwoFourItemAdapter mTwoFourItemAdapter;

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

    public void bindFloor(BaseViewHolder helper, FloorBean bean, int position) {
        RecyclerView discount_list = helper.getView(R.id.discount_list);
        ImageView five_floor_one_img = helper.getView(R.id.five_floor_one_img);
        ImageView five_floor_two_img = helper.getView(R.id.five_floor_two_img);
        if (bean != null) {
            for (int i = 0; i < bean.getAdverts().size(); i++) {
                AdvertBean advertBean = bean.getAdverts().get(i);
                // Only indexes 0 and 1 have an image view; later adverts are shown by the grid
                // instead.
                switch (i) {
                    case 0:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), five_floor_one_img);
                        break;
                    case 1:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), five_floor_two_img);
                        break;
                }
            }
            // The advert is looked up when the image is tapped. An image without an advert
            // ignores the tap.
            five_floor_one_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 0, mContext);
                }
            });
            five_floor_two_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 1, mContext);
                }
            });
            // The grid list starts after the two image adverts: with five adverts, the grid gets
            // adverts 2, 3 and 4 as cells 0, 1 and 2.
            List<AdvertBean> advertBeanList = bean.getAdverts();
            final List<AdvertBean> mList = new ArrayList<>();
            for (int i = 2; i < advertBeanList.size(); i++) {
                mList.add(advertBeanList.get(i));
            }
            // Two columns, so the three cells from the example above lay out as rows of 2 and 1.
            discount_list.setLayoutManager(new GridLayoutManager(mContext, 2));    //创建布局管理
            discount_list.setNestedScrollingEnabled(false);
            mTwoFourItemAdapter = new TwoFourItemAdapter(R.layout.item_two_four_floor, mList, mContext, 0);
            discount_list.setAdapter(mTwoFourItemAdapter);
            mTwoFourItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener indexes the shifted list, so cell 0 opens advert 2, matching
                    // what the adapter shows.
                    UrlRouter.openLink(mList.get(position).getActionUrl(), mContext);
                }
            });
        }
    }

    /**
     * Has no body; taps go to the listeners set in bindFloor.
     */
    public void handleClick(final BaseViewHolder helper, FloorBean bean, int position) {

    }

    public boolean handleLongClick(BaseViewHolder helper, FloorBean bean, int position) {
        return false;
    }
}
