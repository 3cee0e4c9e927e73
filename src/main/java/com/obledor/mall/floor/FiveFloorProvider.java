/*
 * Binds a floor made of an optional carousel, three fixed advert images and a two-column product
 * grid, all fed from one floor item. Banners drive the carousel, and the advert list is split so
 * that entries 0 to 2 go to the fixed images and entries from 3 onward go to the grid. The library
 * calls convert for items of view type 5, and convert runs bindFiveFloor. The onClick and
 * onLongClick overrides forward to empty hooks that can be overridden.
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

@ItemProviderTag(layout =  R.layout.fragment_five_floor,viewType = 5)
public class FiveFloorProvider extends BaseItemProvider<FloorBean,BaseViewHolder> {

    /**
     * This field is rebuilt on every bind, so it refers only to the grid adapter of the row bound
     * most recently, across all rows that use this provider.
     */
    private ProductQuickAdapter mProductQuickAdapter;

    @Override
    public void convert(BaseViewHolder helper, FloorBean data, int position) {
        bindFiveFloor(helper,data,position);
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

    public void bindFiveFloor(BaseViewHolder helper,final FloorBean bean,int position){
        RecyclerView rv_grid = helper.getView(R.id.grid_list);
        ImageView imageOne = helper.getView(R.id.five_floor_one_img);
        ImageView imageTwo = helper.getView(R.id.five_floor_two_img);
        ImageView imageThree = helper.getView(R.id.five_floor_three_img);
        LinearLayout mLinearLayout = helper.getView(R.id.llayout);
        final Banner mBanner = helper.getView(R.id.banner);

        // The container is set visible on every bind, so it shows whatever state the recycled
        // holder had.
        mLinearLayout.setVisibility(View.VISIBLE);

        // With a null bean no image is loaded and no listener is set, so the views keep what the
        // recycled holder last showed.
        if(bean != null){
            if(bean.getBanners().size() > 0){
                mBanner.setVisibility(View.VISIBLE);
                // The carousel turns pages every 5000 ms. A page tap opens the URL of the banner
                // at that page index, read from the bean at tap time, without checking whether the
                // URL is empty.
                mBanner.setImages(bean.getBanners()).setImageLoader(new GlideImageLoader()).setDelayTime(5000).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        UrlRouter.openLink(bean.getBanners().get(position).getActionUrl(),mContext);
                    }
                }).start();
            }else{
                mBanner.setVisibility(View.GONE);
            }

            // Only the first three adverts are loaded here. With fewer than three, the remaining
            // images are not reloaded and keep what they last showed. Entries past index 2 are
            // skipped by the switch and go to the grid below.
            for(int i = 0 ;i < bean.getAdverts().size() ; i++){
                AdvertBean advertBean = bean.getAdverts().get(i);
                switch (i){
                    case 0 :
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageOne);
                        break;
                    case 1:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageTwo);
                        break;
                    case 2:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageThree);
                        break;
                }
            }

            // Each fixed image opens the advert at its own index (0, 1 or 2), and an image
            // without an advert ignores the tap. The list is read from the bean at tap time.
            imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 0, mContext);
                }
            });

            imageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 1, mContext);
                }
            });

            imageThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 2, mContext);
                }
            });

            List<AdvertBean> dataList = bean.getAdverts();
            // The grid gets a copy of the entries from index 3 on. With 7 adverts it gets 4 items
            // (indices 3 to 6) in two rows of two, and with 3 or fewer adverts it is empty.
            final List<AdvertBean> advertBeanList = new ArrayList<>();
            for (int i = 3; i < dataList.size(); i++) {
                advertBeanList.add(dataList.get(i));
            }
            rv_grid.setLayoutManager(new GridLayoutManager(mContext, 2));
            // Nested scrolling is turned off so the grid lays out inside the outer floor list and
            // scrolls with it instead of on its own.
            rv_grid.setNestedScrollingEnabled(false);
            mProductQuickAdapter = new ProductQuickAdapter(R.layout.home_item_product_info,advertBeanList,mContext);
            rv_grid.setAdapter(mProductQuickAdapter);

            mProductQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The grid position indexes the copied list, so grid position 0 opens advert 3
                    // of the bean.
                    UrlRouter.openLink(advertBeanList.get(position).getActionUrl(),mContext);
                }
            });
        }

    }
}
