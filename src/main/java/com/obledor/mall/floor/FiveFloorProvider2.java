/*
 * Binds a floor item that combines a banner carousel, three fixed advert images and a two-column
 * product grid. convert casts the item to FloorBean and passes it to bindFloor; the click hooks do
 * nothing, and the long-click hook returns false. bindFloor reads bean.getBanners() and
 * bean.getAdverts() without a null check, so both lists must be non-null whenever bean is. On each
 * bind it builds a new grid adapter and stores it in a field, so the field always refers to the
 * adapter of the row bound most recently.
 */
package com.obledor.mall.floor;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.adapter.ProductQuickAdapter;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.loader.GlideImageLoader;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-type adapter routes items of view type 12 to this provider with the
 * fragment_five_floor layout.
 */
@ItemProviderTag(viewType = 12, layout = R.layout.fragment_five_floor)
public class FiveFloorProvider2 extends BaseItemProvider {
    /**
     * A new adapter is assigned on every bind, so with several rows of this type the field only
     * holds the adapter of the most recent one.
     */
    private ProductQuickAdapter mProductQuickAdapter;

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
        RecyclerView grid_list = helper.getView(R.id.grid_list);
        ImageView five_floor_one_img = helper.getView(R.id.five_floor_one_img);
        ImageView five_floor_two_img = helper.getView(R.id.five_floor_two_img);
        ImageView five_floor_three_img = helper.getView(R.id.five_floor_three_img);
        LinearLayout llayout = helper.getView(R.id.llayout);
        Banner banner = helper.getView(R.id.banner);

        // llayout is hidden on every bind, whatever the floor data holds.
        llayout.setVisibility(View.GONE);

        if (bean != null) {
            // An empty banner list hides the carousel instead of starting it with no pages.
            if (bean.getBanners().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                banner.setImages(bean.getBanners())
                        .setImageLoader(new GlideImageLoader())
                        .setDelayTime(5000)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // position is the carousel page index, and the action URL is
                                // passed to the router without an emptiness check.
                                UrlRouter.openLink(bean.getBanners().get(position).getActionUrl(),
                                        mContext);
                            }
                        }).start();
            } else {
                banner.setVisibility(View.GONE);
            }
            for (int i = 0; i < bean.getAdverts().size(); i++) {
                AdvertBean advertBean = bean.getAdverts().get(i);
                // Indexes 0 to 2 each fill one of the three fixed images, and any higher index has
                // no case; for example, with five adverts the images show adverts 0, 1 and 2.
                switch (i) {
                    case 0:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), five_floor_one_img);
                        break;
                    case 1:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), five_floor_two_img);
                        break;
                    case 2:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), five_floor_three_img);
                        break;
                }
            }
            // Each image listener reads its advert by a fixed index (0, 1 or 2) only when the
            // image is tapped, not while binding.
            five_floor_one_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openLink(bean.getAdverts().get(0).getActionUrl(), mContext);
                }
            });
            five_floor_two_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openLink(bean.getAdverts().get(1).getActionUrl(), mContext);
                }
            });
            five_floor_three_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openLink(bean.getAdverts().get(2).getActionUrl(), mContext);
                }
            });
            final List<AdvertBean> tempAdvertBeanList = bean.getAdverts();
            final List<AdvertBean> mList = new ArrayList<>();
            for (int i = 3; i < tempAdvertBeanList.size(); i++) {
                mList.add(tempAdvertBeanList.get(i));
            }
            // The grid has two columns, and nested scrolling is turned off so the inner grid does
            // not scroll on its own inside the outer list.
            grid_list.setLayoutManager(new GridLayoutManager(mContext, 2));    //创建布局管理
            grid_list.setNestedScrollingEnabled(false);
            // The adapter receives the full advert list from index 0, and the item listener
            // indexes that same list, so grid cell p opens advert p; for example, with five
            // adverts the grid shows five cells, including the three already shown as images.
            mProductQuickAdapter = new ProductQuickAdapter(R.layout.home_item_product_info, tempAdvertBeanList, mContext);
            grid_list.setAdapter(mProductQuickAdapter);
            mProductQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    UrlRouter.openLink(tempAdvertBeanList.get(position).getActionUrl(), mContext);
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
