/*
 * Renders one home-page floor as a single row inside a vlayout DelegateAdapter. The row holds an
 * optional banner, a dash-framed title and seven fixed advert image slots. setFloorData stores the
 * floor and requests a rebind, and onBindViewHolder then fills the one FourFloorViewHolder from
 * that floor. Advert n in the floor's list goes to slot n, for n from 0 to 6, both when images are
 * loaded and when taps are routed through UrlRouter. There is no grid, so adverts past the seventh
 * are never shown.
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

/**
 * Holds only the latest floor; every view in the row is filled at bind time from that one field.
 */
public class HomeFourFloorTypeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until setFloorData runs; a bind before then leaves the inflated layout unfilled.
     */
    private FloorBean floorBean;

    public HomeFourFloorTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the floor and calls notifyDataSetChanged, so the single row is rebound in full; there
     * is no partial update.
     */
    public void setFloorData(FloorBean floorBean){
        this.floorBean=floorBean;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper is enough for one full-width item.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout holding the banner, the title and all seven image slots.
        return new FourFloorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_four_floor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FourFloorViewHolder) {
            final FourFloorViewHolder fourFloorHolder =(FourFloorViewHolder) holder;
            // These locals point to the same views the holder cached, so setting them changes the
            // shown row.
            Banner banner=fourFloorHolder.banner;
            ImageView four_floor_one_img=fourFloorHolder.four_floor_one_img;
            ImageView four_floor_two_img=fourFloorHolder.four_floor_two_img;
            ImageView four_floor_three_img=fourFloorHolder.four_floor_three_img;
            ImageView four_floor_four_img=fourFloorHolder.four_floor_four_img;

            ImageView four_floor_five_img=fourFloorHolder.four_floor_five_img;
            ImageView four_floor_six_img=fourFloorHolder.four_floor_six_img;
            ImageView four_floor_seven_img=fourFloorHolder.four_floor_seven_img;

            TextView four_floor_type_name=fourFloorHolder.four_floor_type_name;

            // Every step below reads floorBean, so a null floor skips the whole fill.
            if(floorBean!=null) {

                // getBanners() must not be null; an empty list hides the banner rather than
                // starting it with no images.
                if(floorBean.getBanners().size()>0){
                    banner.setVisibility(View.VISIBLE);
                    // Banner images come from the floor's banners, loaded by GlideImageLoader and
                    // rotated every 5000 ms. On click, the position indexes floorBean.getBanners()
                    // read at that moment to pick the action URL.
                    banner.setImages(floorBean.getBanners()).setImageLoader(new GlideImageLoader())
                            .setDelayTime(5000)
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    UrlRouter.openLink(floorBean.getBanners().get(position).getActionUrl(), mContext);
                                }
                            })
                            .start();
                }else {
                    banner.setVisibility(View.GONE);
                }

                // The floor text is wrapped in dashes with two spaces on each side.
                four_floor_type_name.setText("--------  "+floorBean.getText()+"  --------");

               // The switch maps list index straight to slot, and indexes 7 and up match no case.
               // Example: 9 adverts fill all seven slots and skip two; 3 adverts fill slots one to
               // three and load nothing into slots four to seven in this pass.
               for(int i=0;i<floorBean.getAdverts().size();i++){
                   AdvertBean bean=floorBean.getAdverts().get(i);
                   switch (i){
                       case 0:
                           GlideUtil.loadImage(mContext,bean.getImg(),four_floor_one_img);
                           break;
                       case 1:
                           GlideUtil.loadImage(mContext,bean.getImg(),four_floor_two_img);
                           break;
                       case 2:
                           GlideUtil.loadImage(mContext,bean.getImg(),four_floor_three_img);
                           break;
                       case 3:
                           GlideUtil.loadImage(mContext,bean.getImg(),four_floor_four_img);
                           break;
                       case 4:
                           GlideUtil.loadImage(mContext,bean.getImg(),four_floor_five_img);
                           break;
                       case 5:
                           GlideUtil.loadImage(mContext,bean.getImg(),four_floor_six_img);
                           break;
                       case 6:
                           GlideUtil.loadImage(mContext,bean.getImg(),four_floor_seven_img);
                           break;
                   }
               }

                // Each slot opens the advert with its own fixed index, and a slot past the end of
                // the list ignores the tap. floorBean is read when tapped, so the tap follows the
                // latest setFloorData rather than the data at bind time.
                four_floor_one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 0, mContext);
                    }
                });
                four_floor_two_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 1, mContext);
                    }
                });
                four_floor_three_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 2, mContext);
                    }
                });
                four_floor_four_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 3, mContext);
                    }
                });
                four_floor_five_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 4, mContext);
                    }
                });
                four_floor_six_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 5, mContext);
                    }
                });
                // The last slot uses index 6, matching the last case in the loading loop, so each
                // slot opens the advert whose image it was given.
                four_floor_seven_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 6, mContext);
                    }
                });
            }

        }
    }



    @Override
    public int getItemCount() {
        // The floor is one item, so this delegate takes a single position in the outer list.
        return 1;
    }

    /**
     * Caches the banner, the seven slots and the title, found by id once when the holder is
     * created.
     */
    public  class FourFloorViewHolder extends RecyclerView.ViewHolder {

        Banner banner;
        ImageView four_floor_one_img;
        ImageView four_floor_two_img;
        ImageView four_floor_three_img;
        ImageView four_floor_four_img;

        ImageView four_floor_five_img;
        ImageView four_floor_six_img;
        ImageView four_floor_seven_img;

        TextView four_floor_type_name;

        public FourFloorViewHolder(View view) {
            super(view);
            banner=view.findViewById(R.id.banner);
            four_floor_one_img=view.findViewById(R.id.four_floor_one_img);
            four_floor_two_img=view.findViewById(R.id.four_floor_two_img);
            four_floor_three_img=view.findViewById(R.id.four_floor_three_img);
            four_floor_four_img=view.findViewById(R.id.four_floor_four_img);

            four_floor_five_img=view.findViewById(R.id.four_floor_five_img);
            four_floor_six_img=view.findViewById(R.id.four_floor_six_img);
            four_floor_seven_img=view.findViewById(R.id.four_floor_seven_img);

            four_floor_type_name=view.findViewById(R.id.four_floor_type_name);
        }
    }

}
