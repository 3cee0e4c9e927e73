/*
 * Supplies one vlayout row for a floor that combines an optional carousel with four advert tiles.
 * setFloorData stores the FloorBean and refreshes the row. onBindViewHolder then shows or hides
 * the Banner depending on whether the floor has banners, loads the first four adverts' images into
 * the four tiles by index, and wires clicks on banner pages and tiles to UrlRouter. Every click
 * handler reads the floorBean field when the click happens, not when the row was bound, so
 * replacing the floor also changes where later clicks lead.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.BannerBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.loader.GlideImageLoader;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

/**
 * @package com.obledor.mall.adapter
 */
public class HomeTwoFloorTypeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private FloorBean floorBean;

    public HomeTwoFloorTypeAdapter(Context context) {
        mContext = context;
    }

    public void setFloorData(FloorBean floorBean) {
        this.floorBean = floorBean;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout must contain the banner id and the four tile ids that
        // TwoFloorViewHolder looks up.
        return new TwoFloorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_two_floor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoFloorViewHolder) {
            final TwoFloorViewHolder twoFloorViewHolder = (TwoFloorViewHolder) holder;
            ImageView one_imgView = twoFloorViewHolder.two_floor_one_img;
            ImageView two_imgView = twoFloorViewHolder.two_floor_two_img;
            ImageView three_imgView = twoFloorViewHolder.two_floor_three_img;
            ImageView four_imgView = twoFloorViewHolder.two_floor_four_img;
            Banner banner = twoFloorViewHolder.banner;

            // Until setFloorData has been called nothing is bound: the carousel keeps its inflated
            // state and the tiles get no images or click listeners.
            if (floorBean != null) {
                //轮播图
                if (floorBean.getBanners().size() > 0) {
                    // A non-empty banner list makes the carousel visible again, because an earlier
                    // bind with no banners may have set it to GONE on this same holder.
                    banner.setVisibility(View.VISIBLE);
                    banner.setImages(floorBean.getBanners())
                            .setImageLoader(new GlideImageLoader())
                            .setDelayTime(5000)
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // The clicked page position indexes the floor's current banner
                                    // list; for example, a click on the second page opens the
                                    // action URL of getBanners().get(1).
                                    BannerBean bannerBean = floorBean.getBanners().get(position);
                                    UrlRouter.openLink(bannerBean.getActionUrl(), mContext);
                                }
                            })
                            .start();
                } else {
                    // GONE rather than INVISIBLE, so an empty banner list frees the carousel's
                    // space in the row.
                    banner.setVisibility(View.GONE);
                }

                // The advert's index picks the tile: indexes 0 to 3 fill tiles one to four in
                // order. With two adverts, only the first two tiles get new images and the other
                // two keep whatever they showed before. Adverts from index 4 on fall to the
                // default case and are not shown.
                for (int i = 0; i < floorBean.getAdverts().size(); i++) {
                    AdvertBean advertBean = floorBean.getAdverts().get(i);
                    switch (i){
                        case 0:
                            GlideUtil.loadImage(mContext, advertBean.getImg(), one_imgView);
                            break;

                        case 1:
                            GlideUtil.loadImage(mContext, advertBean.getImg(), two_imgView);
                            break;

                        case 2:
                            GlideUtil.loadImage(mContext, advertBean.getImg(), three_imgView);
                            break;

                        case 3:
                            GlideUtil.loadImage(mContext, advertBean.getImg(), four_imgView);
                            break;

                        default:
                            break;
                    }
                }

                // Each image opens the action URL of the advert at the same index, read from the
                // current floor at click time. An image without an advert ignores the click.
                one_imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 0, mContext);
                    }
                });

                two_imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 1, mContext);
                    }
                });

                three_imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 2, mContext);
                    }
                });

                four_imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 3, mContext);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each instance shows exactly one floor as a single row.
        return 1;
    }

    /**
     * Caches the carousel and the four tile views, found once per inflated row, so binding does no
     * view lookups.
     */
    public class TwoFloorViewHolder extends RecyclerView.ViewHolder {

        Banner banner;
        ImageView two_floor_one_img;
        ImageView two_floor_two_img;
        ImageView two_floor_three_img;
        ImageView two_floor_four_img;
        TextView two_floor_type_name;

        public TwoFloorViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
            two_floor_one_img = (ImageView) itemView.findViewById(R.id.two_floor_one_img);
            two_floor_two_img = (ImageView) itemView.findViewById(R.id.two_floor_two_img);
            two_floor_three_img = (ImageView) itemView.findViewById(R.id.two_floor_three_img);
            two_floor_four_img = (ImageView) itemView.findViewById(R.id.two_floor_four_img);

        }
    }
}
