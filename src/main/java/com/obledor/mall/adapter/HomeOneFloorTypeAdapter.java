/*
 * Binds one home-page floor, a single vlayout row, from the FloorBean handed to setFloorData: an
 * optional banner carousel, a title line and up to three advert images. Banner clicks pass the
 * clicked banner's action URL to UrlRouter.openLink, and image clicks pass a fixed index to
 * UrlRouter.openAdvert. Both kinds read floorBean when the click happens, so a later setFloorData
 * changes their targets.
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
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.loader.GlideImageLoader;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

public class HomeOneFloorTypeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setFloorData runs, and a bind before that only attaches the click listeners.
     */
    private FloorBean floorBean;

    private Context mContext;

    public HomeOneFloorTypeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the floor and redraws the one row; null is allowed and makes the bind skip all
     * content.
     */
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
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new OneFloorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_one_floor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneFloorViewHolder) {
            OneFloorViewHolder oneFloorHolder = (OneFloorViewHolder) holder;
            ImageView one_floor_one_img = oneFloorHolder.one_floor_one_img;
            ImageView one_floor_two_img = oneFloorHolder.one_floor_two_img;
            ImageView one_floor_three_img = oneFloorHolder.one_floor_three_img;
            TextView one_floor_type_name = oneFloorHolder.one_floor_type_name;
            Banner banner = oneFloorHolder.banner;
            if (floorBean != null) {
                // getBanners must not return null. An empty banner list hides the carousel with
                // GONE so it takes no space.
                if (floorBean.getBanners().size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    // The banner list is the image source, loaded through GlideImageLoader and
                    // cycled with a delay of 5000, and the settings are chained before start
                    // begins the carousel.
                    banner.setImages(floorBean.getBanners()).setImageLoader(new GlideImageLoader())
                            .setDelayTime(5000)
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // position indexes getBanners() as it stands at click time.
                                    UrlRouter.openLink(floorBean.getBanners().get(position).getActionUrl(), mContext);
                                }
                            })
                            .start();
                } else {
                    banner.setVisibility(View.GONE);
                }

                // The floor text sits between two runs of eight dashes, so "Shoes" shows as
                // "--------  Shoes  --------", and a null text prints as null.
                one_floor_type_name.setText("--------  " + floorBean.getText() + "  --------");

                // Only adverts 0 to 2 have an image slot, so further entries are skipped. With
                // fewer than three adverts the remaining images are not cleared.
                for (int i = 0; i < floorBean.getAdverts().size(); i++) {
                    AdvertBean bean = floorBean.getAdverts().get(i);
                    switch (i) {
                        case 0:
                            GlideUtil.loadImage(mContext, bean.getImg(), one_floor_one_img);
                            break;
                        case 1:
                            GlideUtil.loadImage(mContext, bean.getImg(), one_floor_two_img);
                            break;
                        case 2:
                            GlideUtil.loadImage(mContext, bean.getImg(), one_floor_three_img);
                            break;
                        default:
                            break;
                    }
                }
            }

            // Each listener reads floorBean when clicked, and ignores the click while there is no
            // floor or no advert at its index.
            one_floor_one_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floorBean != null) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 0, mContext);
                    }
                }
            });
            one_floor_two_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floorBean != null) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 1, mContext);
                    }
                }
            });
            one_floor_three_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floorBean != null) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 2, mContext);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One row, because the floor is a single item view.
        return 1;
    }

    /**
     * Finds the five views once per inflation, and each id must exist in fragment_one_floor with a
     * matching type.
     */
    public class OneFloorViewHolder extends RecyclerView.ViewHolder {

        Banner banner;
        ImageView one_floor_one_img;
        ImageView one_floor_two_img;
        ImageView one_floor_three_img;
        TextView one_floor_type_name;

        public OneFloorViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
            one_floor_one_img = (ImageView) itemView.findViewById(R.id.one_floor_one_img);
            one_floor_two_img = (ImageView) itemView.findViewById(R.id.one_floor_two_img);
            one_floor_three_img = (ImageView) itemView.findViewById(R.id.one_floor_three_img);
            one_floor_type_name = (TextView) itemView.findViewById(R.id.one_floor_type_name);
        }
    }
}
