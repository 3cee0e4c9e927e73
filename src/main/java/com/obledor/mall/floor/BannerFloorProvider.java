/*
 * Binds a banner floor from the floor's banner list and picks the widget by list size: one banner
 * goes into a plain image, two or more go into an auto-scrolling carousel, and none hides both.
 * The library calls convert for each item of view type 8, and convert hands off to bindBanner.
 * Item clicks and long presses pass through to onFloorClick and onFloorLongClick, which do nothing
 * here and can be overridden.
 */
package com.obledor.mall.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.entity.BannerBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.loader.GlideImageLoader;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * The viewType of 8 must match what the adapter's getViewType returns for a floor, or this layout
 * is never chosen.
 */
@ItemProviderTag(layout =  R.layout.item_floor_banner,viewType = 8)
public class BannerFloorProvider extends BaseItemProvider<FloorBean,BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, FloorBean data, int position) {
        bindBanner(helper,data,position);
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
    	// Returning false reports the long press as not consumed.
    	return false;
    }
    
    public void bindBanner(BaseViewHolder helper,final FloorBean bean,int position){
        // Both views live in the same layout, and each bind sets the visibility of both, so a
        // recycled holder never keeps the other mode's view showing.
        ImageView imageOne = helper.getView(R.id.img);
        Banner banner = helper.getView(R.id.banner);
        //指示器位置
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        final List<BannerBean> banners = bean.getBanners();
        if (banners != null && banners.size() == 1) {
            banner.setVisibility(View.GONE);
            imageOne.setVisibility(View.VISIBLE);

            GlideUtil.loadImage(mContext, bean.getBanners().get(0).getImg(), imageOne);

            imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the bean at tap time, and an empty or null URL makes
                    // the tap do nothing.
                    if (!TextUtils.isEmpty(bean.getBanners().get(0).getActionUrl())) {
                        UrlRouter.openLink(bean.getBanners().get(0).getActionUrl(),mContext);
                    }
                }
            });
        }else{
            imageOne.setVisibility(View.GONE);
            // This branch is reached for a null list, an empty list, or two or more banners, and
            // only the first two cases hide the carousel.
            if (banners == null || banners.size() == 0) {
                banner.setVisibility(View.GONE);
            }else {
                banner.setVisibility(View.VISIBLE);
				//设置图片加载器
				banner.setImages(banners)
				        .setImageLoader(new GlideImageLoader())
				        //设置轮播时间
				        .setDelayTime(5000)
				        .setOnBannerListener(new OnBannerListener() {
				            @Override
				            public void OnBannerClick(int position) {
				                // Here position is the carousel page index, which shadows the bind
				                // position, and it indexes the banner list as read at tap time, so
				                // page 2 opens the third banner's URL.
				                if (!TextUtils.isEmpty(bean.getBanners().get(position).getActionUrl())) {
				                    UrlRouter.openLink(bean.getBanners().get(position).getActionUrl(),mContext);
				                }
				            }
				        })
				        //banner设置方法全部调用完毕时最后调用
				        .start();	
            }
        }

    }

}
