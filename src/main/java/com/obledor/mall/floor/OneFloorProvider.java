/*
 * Binds the first floor layout: an optional autoplaying banner over three fixed image slots.
 * Banners come from the floor's banner list and are shown only when that list is non-empty.
 * Adverts 0, 1 and 2 fill the three images in order, and each slot's tap opens the advert at its
 * own index through the router. A floor with more than three adverts shows only the first three,
 * and the row-level click hooks do nothing.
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

@ItemProviderTag( layout = R.layout.fragment_one_floor,viewType = 1)
public class OneFloorProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindOneFloor(helper, (FloorBean )data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        clickOneFloor(helper, (FloorBean )data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return longClickOneFloor(helper, (FloorBean )data, position);
    }


    public void bindOneFloor(BaseViewHolder helper, final FloorBean bean, int position) {

        ImageView imageOne = helper.getView(R.id.one_floor_one_img);
        ImageView imageTwo = helper.getView(R.id.one_floor_two_img);
        ImageView imagethree = helper.getView(R.id.one_floor_three_img);
        Banner banner = helper.getView(R.id.banner);

        // With a null floor no banner or image is set.
        if (bean != null){

            if(bean.getBanners().size() > 0 ){//banner轮播

                // Set visible explicitly because a recycled row may have been hidden by the else
                // branch while bound to an earlier floor without banners.
                banner.setVisibility(View.VISIBLE);
                // The chained calls set the image loader, a 5000 ms delay between slides and a
                // click handler; start() then begins playback with all of these in place.
                banner.setImages(bean.getBanners())
                        .setImageLoader(new GlideImageLoader())
                        .setDelayTime(5000)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The banner reports the clicked page's index into the banner
                                // list, which is read from the floor again at tap time.
                                UrlRouter.openLink(bean.getBanners().get(position).getActionUrl(),mContext);
                            }
                        })
                        .start();
            }else {
                banner.setVisibility(View.GONE);
            }

            for (int k=0;k<bean.getAdverts().size();k++){
                AdvertBean advertBean = bean.getAdverts().get(k);
                // Indexes past 2 match no case and are skipped, so a fourth or later advert loads
                // no image.
                switch (k){
                    case 0:
                        GlideUtil.loadImage(mContext,advertBean.getImg(),imageOne);
                        break;
                    case 1:
                        GlideUtil.loadImage(mContext,advertBean.getImg(),imageTwo);
                        break;
                    case 2:
                        GlideUtil.loadImage(mContext,advertBean.getImg(),imagethree);
                        break;
                }
            }

        }


        // Each image opens the advert at its own fixed index (0, 1 or 2), the same one loaded into
        // that slot above. An image without an advert ignores the tap.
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

        imagethree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openAdvert(bean.getAdverts(), 2, mContext);
            }
        });

    }

    public void clickOneFloor(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean longClickOneFloor(BaseViewHolder helper, FloorBean data, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
