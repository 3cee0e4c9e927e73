/*
 * Renders one home-page floor as a single row inside a vlayout DelegateAdapter. The row holds an
 * optional auto-rotating banner, a dash-framed title, three fixed advert images and a two-column
 * grid of further adverts. setFloorData stores the floor and a type, then asks for a rebind, and
 * onBindViewHolder reads both fields to fill the one FiveFloorViewHolder. The type decides two
 * things together: whether the llayout container is shown, and whether the grid starts after the
 * first three adverts or lists them all. Taps on the banner, the images and the grid items pass
 * action URLs or advert indexes to UrlRouter.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obledor.mall.R;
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
 * Keeps the floor data between setFloorData and the next bind; the whole floor is one item, so
 * there is no list of rows.
 */
public class HomeFiveFloorTypeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Built anew on every bind from that bind's grid list, so it only reflects the most recent
     * bind.
     */
    private ProductQuickAdapter mProductQuickAdapter;
    /**
     * Null until setFloorData is first called; while null, a bind only sets the llayout
     * visibility.
     */
    private FloorBean floorBean;
    /**
     * Read at bind time and again when a grid item is tapped; any value other than 1 takes the
     * else branches.
     */
    private int type=1;//1是有广告位，其他没有

    public HomeFiveFloorTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces floor and type together and calls notifyDataSetChanged, so the single row is
     * rebound with both new values at once.
     */
    public void setFloorData(FloorBean floorBean, int type){
        this.floorBean=floorBean;
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper is enough because getItemCount always returns 1.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the full floor layout; with a single item, one holder serves the whole floor.
        return new FiveFloorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_five_floor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FiveFloorViewHolder) {
            final FiveFloorViewHolder fiveFloorHolder =(FiveFloorViewHolder) holder;
            RecyclerView mRecyclerView=fiveFloorHolder.mRecyclerView;
            ImageView five_floor_one_img=fiveFloorHolder.five_floor_one_img;
            ImageView five_floor_two_img=fiveFloorHolder.five_floor_two_img;
            ImageView five_floor_three_img=fiveFloorHolder.five_floor_three_img;
            TextView five_floor_type_name=fiveFloorHolder.five_floor_type_name;
            Banner banner=fiveFloorHolder.banner;
            // Type 1 shows the llayout container; any other value sets it to GONE, so it takes no
            // space.
            if(type==1){
                fiveFloorHolder.llayout.setVisibility(View.VISIBLE);
            }else {
                fiveFloorHolder.llayout.setVisibility(View.GONE);
            }

            if(floorBean!=null) {
                // getBanners() must not be null here; an empty list hides the banner instead of
                // starting it with no images.
                if(floorBean.getBanners().size()>0){
                    banner.setVisibility(View.VISIBLE);
                    // Rotates every 5000 ms. On click, the position indexes the banner list read
                    // from floorBean at that moment to pick the action URL.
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
                five_floor_type_name.setText("--------  "+floorBean.getText()+"  --------");

                // Only indexes 0 to 2 match a case, so later adverts are skipped here and appear
                // only through the grid. With two adverts, the third image is not loaded in this
                // pass.
                for(int i=0;i<floorBean.getAdverts().size();i++){
                    AdvertBean bean=floorBean.getAdverts().get(i);
                    switch (i){
                        case 0:
                            GlideUtil.loadImage(mContext,bean.getImg(),five_floor_one_img);
                            break;
                        case 1:
                            GlideUtil.loadImage(mContext,bean.getImg(),five_floor_two_img);
                            break;
                        case 2:
                            GlideUtil.loadImage(mContext,bean.getImg(),five_floor_three_img);
                            break;
                    }
                }

                // These listeners read floorBean when tapped, so they follow the latest
                // setFloorData rather than the data at bind time. An image without an advert
                // ignores the tap.
                five_floor_one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 0, mContext);
                    }
                });
                five_floor_two_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 1, mContext);
                    }
                });
                five_floor_three_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 2, mContext);
                    }
                });
                // tempAdvertBeanList is the floor's own list, while advertBeanList is a new list
                // holding only the tail from index 3. Example: 7 adverts give a tail of 4 (indexes
                // 3 to 6); 3 or fewer give an empty tail.
                final List<AdvertBean> tempAdvertBeanList=floorBean.getAdverts();
                final List<AdvertBean> advertBeanList = new ArrayList<>();
                for(int i=3;i<tempAdvertBeanList.size();i++){
                    advertBeanList.add(tempAdvertBeanList.get(i));
                }
                // Two columns, so a tail of 4 fills two rows; nested scrolling is turned off so
                // the grid does not take part in nested scrolling with the outer list.
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
                mRecyclerView.setNestedScrollingEnabled(false);
                // With type 1 the grid gets only the tail, because the first three adverts are
                // already in the fixed images; other types put every advert in the grid.
                if(type==1){
                    mProductQuickAdapter =new ProductQuickAdapter(R.layout.home_item_product_info,  advertBeanList,mContext);
                }else {
                    mProductQuickAdapter =new ProductQuickAdapter(R.layout.home_item_product_info, tempAdvertBeanList,mContext);
                }
                mRecyclerView.setAdapter(mProductQuickAdapter);
                mProductQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Picks the same list the grid was built from for the current type, so the
                        // position points at the tapped item. Example: with type 1 and 7 adverts,
                        // position 0 opens advert 3.
                        if(type==1){
                            UrlRouter.openLink(advertBeanList.get(position).getActionUrl(), mContext);
                        }else {
                            UrlRouter.openLink(tempAdvertBeanList.get(position).getActionUrl(), mContext);
                        }

                    }
                });
            }

        }
    }



    @Override
    public int getItemCount() {
        // The floor is one item, so this delegate always occupies a single position in the outer
        // list.
        return 1;
    }

    /**
     * Caches the floor's child views, looked up once by id when the holder is created.
     */
    public  class FiveFloorViewHolder extends RecyclerView.ViewHolder {

        Banner banner;
        RecyclerView mRecyclerView;
        ImageView five_floor_one_img;
        ImageView five_floor_two_img;
        ImageView five_floor_three_img;
        TextView five_floor_type_name;
        LinearLayout llayout;

        public FiveFloorViewHolder(View view) {
            super(view);
            banner=view.findViewById(R.id.banner);
            mRecyclerView=view.findViewById(R.id.grid_list);
            five_floor_one_img=view.findViewById(R.id.five_floor_one_img);
            five_floor_two_img=view.findViewById(R.id.five_floor_two_img);
            five_floor_three_img=view.findViewById(R.id.five_floor_three_img);
            five_floor_type_name=view.findViewById(R.id.five_floor_type_name);
            llayout=view.findViewById(R.id.llayout);
        }
    }

}
