/*
 * Binds one list item of view type 2: an optional auto-playing banner and four advert image slots,
 * all filled from a FloorBean. The adapter hooks convert, onClick and onLongClick cast the untyped
 * item to FloorBean and forward it to bindTwoFloor, handleClick and handleLongClick. Binding loads
 * each advert image by its index and attaches tap listeners that open links through UrlRouter,
 * using the provider's mContext.
 */
package com.obledor.mall.floor;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.loader.GlideImageLoader;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

/**
 * The tag ties this provider to the fragment_two_floor layout and to items whose view type is 2.
 */
@ItemProviderTag(
        layout = R.layout.fragment_two_floor,
        viewType = 2
)
public class TwoFloorProvider2 extends BaseItemProvider<Object, BaseViewHolder> {
    /**
     * An item that is not a FloorBean fails here with a ClassCastException. A null item passes the
     * cast, and bindTwoFloor then leaves the views untouched.
     */
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindTwoFloor(holder, (FloorBean)data, position);
    }

    public void onClick(BaseViewHolder holder, Object data, int position) {
        handleClick(holder, (FloorBean)data, position);
    }

    public boolean onLongClick(BaseViewHolder holder, Object data, int position) {
        return handleLongClick(holder, (FloorBean)data, position);
    }

    public void bindTwoFloor(BaseViewHolder holder, final FloorBean floorBean, int position) {
        ImageView ad1 = holder.getView(R.id.two_floor_one_img);
        ImageView ad2 = holder.getView(R.id.two_floor_two_img);
        ImageView ad3 = holder.getView(R.id.two_floor_three_img);
        ImageView ad4 = holder.getView(R.id.two_floor_four_img);
        Banner banner = holder.getView(R.id.banner);
        if (floorBean != null) {
            // getBanners() must be non-null. An empty list hides the banner, and any entries show
            // it, with pages changing every 5000 ms.
            if (floorBean.getBanners().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                banner.setImages(floorBean.getBanners())
                        .setImageLoader(new GlideImageLoader())
                        .setDelayTime(5000)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // This position is the banner page index, not the list position,
                                // so it selects the banner entry that was tapped.
                                String actionUrl = floorBean.getBanners().get(position).getActionUrl();
                                UrlRouter.openLink(actionUrl,mContext);
                            }
                        })
                        .start();
            }else{
                banner.setVisibility(View.GONE);
            }
            // Only indexes 0 to 3 have a slot, so later adverts get no image. With fewer than
            // four, such as two adverts, only ad1 and ad2 are loaded, and ad3 and ad4 keep
            // whatever image the reused holder last showed.
            for (int i = 0; i < floorBean.getAdverts().size(); i++){
                switch (i){
                    case 0:
                        GlideUtil.loadImage(mContext,floorBean.getAdverts().get(i).getImg(),ad1);
                        break;
                    case 1:
                        GlideUtil.loadImage(mContext,floorBean.getAdverts().get(i).getImg(),ad2);
                        break;
                    case 2:
                        GlideUtil.loadImage(mContext,floorBean.getAdverts().get(i).getImg(),ad3);
                        break;
                    case 3:
                        GlideUtil.loadImage(mContext,floorBean.getAdverts().get(i).getImg(),ad4);
                        break;
                }
            }

            // Each tap reads the advert at a fixed index at the moment that view is tapped, and a
            // view without an advert ignores the tap.
            ad1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(floorBean.getAdverts(), 0, mContext);
                }
            });
            ad2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(floorBean.getAdverts(), 1, mContext);
                }
            });

            ad3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(floorBean.getAdverts(), 2, mContext);
                }
            });

            ad4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(floorBean.getAdverts(), 3, mContext);
                }
            });

        }
    }

    /**
     * A tap on the whole item does nothing, and handleLongClick returns false, which leaves long
     * presses unconsumed.
     */
    public void handleClick(BaseViewHolder holder, FloorBean data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder holder, FloorBean data, int position) {
        return false;
    }
}
