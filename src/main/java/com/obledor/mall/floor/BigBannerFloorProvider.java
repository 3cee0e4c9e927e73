/*
 * Binds a floor item that shows its banners either as one static image or as a rotating carousel.
 * The adapter calls convert, onClick and onLongClick, and each casts the item to FloorBean and
 * hands it to bindFloor, handleClick or handleLongClick. bindFloor picks one of three states from
 * the banner count: exactly one banner, two or more, or none. In every state it sets the
 * visibility of both views, so a recycled row never keeps the other state's view visible. Taps are
 * handled by listeners set during binding; the row-level click hooks do nothing, and the
 * long-click hook returns false.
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
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * The multi-type adapter routes items of view type 13 to this provider with the floor_big_banner
 * layout, so the number must differ from the other floor providers' types (3, 10, 12, 20, 21 and
 * 22 here).
 */
@ItemProviderTag(viewType = 13, layout = R.layout.floor_big_banner)
public class BigBannerFloorProvider extends BaseItemProvider {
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
        ImageView img = helper.getView(R.id.img);
        Banner banner = helper.getView(R.id.banner);
        final List<BannerBean> banners = bean.getBanners();
        // With exactly one banner the static image stands in for the carousel, and the image URL
        // is read again through bean.getBanners() rather than the local list.
        if (banners != null && banners.size() == 1) {
            banner.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(mContext, bean.getBanners().get(0).getImg(), img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final list is read when the image is tapped, and a null or empty action
                    // URL leaves the tap without effect.
                    if (!TextUtils.isEmpty(banners.get(0).getActionUrl())) {
                        UrlRouter.openLink(banners.get(0).getActionUrl(),mContext);
                    }
                }
            });

        } else if (banners != null && banners.size() != 0) {
            // Only lists of two or more banners reach this branch, because size 1 was handled
            // above; for example, three banners give a three-page carousel that turns every 5000
            // ms.
            banner.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            banner.setImages(banners)
                    .setImageLoader(new GlideImageLoader())
                    .setDelayTime(5000)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Here position is the carousel page index passed by the banner
                            // listener, not the row position, so page 2 opens banners.get(2) when
                            // its URL is non-empty.
                            if (!TextUtils.isEmpty(banners.get(position).getActionUrl())) {
                                UrlRouter.openLink(banners.get(position).getActionUrl(), mContext);
                            }
                        }
                    }).start();
        } else {
            // A null or empty banner list hides both views, so the floor takes no visible space
            // from either of them.
            banner.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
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
