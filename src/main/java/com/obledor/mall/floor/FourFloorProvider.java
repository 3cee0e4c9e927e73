/*
 * Binds a floor of one carousel plus seven fixed advert images, all from one floor item. Banners
 * feed the carousel, and adverts fill the images by list index, with indices 0 to 6 mapped to
 * images one through seven. The library calls convert for items of view type 4, and convert runs
 * bindFourFloor. Click and long-press callbacks forward to empty hooks that can be overridden.
 */
package com.obledor.mall.floor;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.loader.GlideImageLoader;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

/**
 * The viewType of 4 must match what the adapter returns for this floor's template.
 */
@ItemProviderTag(layout =  R.layout.fragment_four_floor,viewType = 4)
public class FourFloorProvider extends BaseItemProvider<FloorBean,BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, FloorBean data, int position) {
        bindFourFloor(helper,data,position);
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

    public void bindFourFloor(BaseViewHolder helper,final FloorBean bean,int position){

        // The views are fetched from a recycled holder, so every bind must set the carousel's
        // visibility and all seven listeners again.
        Banner banner = helper.getView(R.id.banner);
        ImageView imageOne = helper.getView(R.id.four_floor_one_img);
        ImageView imageTwo = helper.getView(R.id.four_floor_two_img);
        ImageView imageThree = helper.getView(R.id.four_floor_three_img);
        ImageView imageFour = helper.getView(R.id.four_floor_four_img);
        ImageView imageFive = helper.getView(R.id.four_floor_five_img);
        ImageView imageSix = helper.getView(R.id.four_floor_six_img);
        ImageView imageSeven = helper.getView(R.id.four_floor_seven_img);

        // With a null bean nothing is loaded and no listener is set, so the views keep what a
        // recycled holder last showed.
        if(bean != null){
            // This path expects a non-null banner list. The carousel turns every 5000 ms, and a
            // page tap opens the URL of the banner at the tapped page index as read at tap time.
            if(bean.getBanners().size() > 0){
                banner.setVisibility(View.VISIBLE);
                banner.setImages(bean.getBanners()).setImageLoader(new GlideImageLoader()).setDelayTime(5000).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        UrlRouter.openLink(bean.getBanners().get(position).getActionUrl(),mContext);
                    }
                }).start();

            }else{
                // When the banner list is empty the carousel is hidden, so it takes no space and
                // only the images remain.
                banner.setVisibility(View.GONE);
            }

            // The advert list must also be non-null. Each index picks its image, and adverts past
            // index 6 fall through the switch and are never shown. For example, 9 adverts load
            // images one to seven and skip the last two. With 4 adverts, images one to four are
            // loaded and images five to seven are left unloaded.
            for(int i = 0 ;i < bean.getAdverts().size() ; i++){
                AdvertBean advertBean = bean.getAdverts().get(i);
                switch (i){
                    case 0 :
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageOne);
                        break;
                    case 1:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageTwo);
                        break;
                    case 2 :
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageThree);
                        break;
                    case 3:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageFour);
                        break;
                    case 4:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageFive);
                        break;
                    case 5:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageSix);
                        break;
                    case 6:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageSeven);
                        break;
                }
            }

            // Each image opens the advert at its fixed index (0 to 6), and an image past the end of
            // the list ignores the tap. The list is read from the bean at tap time, so the index
            // must stay in step with the switch above.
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

            imageFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 3, mContext);
                }
            });

            imageFive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 4, mContext);
                }
            });

            imageSix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 5, mContext);
                }
            });

            imageSeven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 6, mContext);
                }
            });
        }


    }
}
