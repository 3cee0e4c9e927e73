/*
 * Binds a floor item with a banner carousel, two fixed advert images and a three-column grid for
 * the remaining adverts. convert casts the item to FloorBean and passes it to bindFloor, which
 * does nothing when bean is null and otherwise reads getBanners() and getAdverts() without a null
 * check. Adverts 0 and 1 go to the two images, and adverts from index 2 onward go to the grid
 * through a separate list. The grid listener indexes that list, so grid positions are already
 * shifted by two. The click hooks do nothing, and the long-click hook returns false.
 */
package com.obledor.mall.floor;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.adapter.GridQuickAdapter;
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
 * The multi-type adapter routes items of view type 3 to this provider; the layout is shared with
 * the type-22 grid floor.
 */
@ItemProviderTag(viewType = 3, layout = R.layout.fragment_three_floor)
public class ThreeFloorProvider extends BaseItemProvider {
    /**
     * Replaced on every bind, so the field holds only the most recent row's adapter.
     */
    private GridQuickAdapter mGridQuickAdapter;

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
        ImageView three_floor_one_img = helper.getView(R.id.three_floor_one_img);
        ImageView three_floor_two_img = helper.getView(R.id.three_floor_two_img);
        RecyclerView grid_list = helper.getView(R.id.grid_list);

        Banner banner = helper.getView(R.id.banner);
        if (bean != null) {
            // An empty banner list hides the carousel; a non-empty one rotates every 5000 ms.
            if (bean.getBanners().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                banner.setImages(bean.getBanners())
                        .setImageLoader(new GlideImageLoader())
                        .setDelayTime(5000)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // A page with a null or empty action URL ignores the tap; position
                                // is the carousel page index.
                                if (!TextUtils.isEmpty(bean.getBanners().get(position).getActionUrl())) {
                                    UrlRouter.openLink(bean.getBanners().get(position).getActionUrl(),
                                            mContext);
                                }
                            }
                        }).start();
            } else {
                banner.setVisibility(View.GONE);
            }

            for (int i = 0; i < bean.getAdverts().size(); i++) {
                AdvertBean advertBean = bean.getAdverts().get(i);
                // Only indexes 0 and 1 have an image view, and higher indexes are left to the grid
                // below.
                switch (i) {
                    case 0:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), three_floor_one_img);
                        break;
                    case 1:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), three_floor_two_img);
                        break;
                }
            }
            three_floor_one_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These taps open the URL without checking it; an image without an advert
                    // ignores the tap.
                    UrlRouter.openAdvert(bean.getAdverts(), 0, mContext);
                }
            });
            three_floor_two_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 1, mContext);
                }
            });
            // The grid list skips the first two adverts: with six adverts, the images show 0 and
            // 1, and the grid gets adverts 2 to 5 as cells 0 to 3.
            List<AdvertBean> advertBeanList = bean.getAdverts();
            final List<AdvertBean> mList = new ArrayList<>();
            for (int i = 2; i < advertBeanList.size(); i++) {
                mList.add(advertBeanList.get(i));
            }
            // Three columns, so the four cells from the example above lay out as rows of 3 and 1.
            grid_list.setLayoutManager(new GridLayoutManager(mContext, 3));    //创建布局管理
            grid_list.setNestedScrollingEnabled(false);
            mGridQuickAdapter = new GridQuickAdapter(R.layout.item_grid, mList, mContext);
            grid_list.setAdapter(mGridQuickAdapter);
            mGridQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener indexes mList rather than the full list, so cell 0 opens advert
                    // 2.
                    UrlRouter.openLink(mList.get(position).getActionUrl(), mContext);
                }
            });
        }
    }

    /**
     * Has no body; taps are served by the listeners set in bindFloor.
     */
    public void handleClick(final BaseViewHolder helper, FloorBean bean, int position) {

    }

    public boolean handleLongClick(BaseViewHolder helper, FloorBean bean, int position) {
        return false;
    }
}
