/*
 * Binds one home-page floor, a single vlayout row, from the FloorBean given to setFloorData: an
 * optional banner carousel, the first two adverts as large images, and each later advert in a
 * three-column grid. The bind does its work only while floorBean is non-null, and then sets
 * content and click listeners together. Banner and grid clicks go through UrlRouter.openLink and
 * image clicks through UrlRouter.openAdvert. Each bind builds a fresh grid adapter over a fresh
 * list.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class HomeThreeFloorTypeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setFloorData, and a bind without it leaves the row as inflated, with no content
     * and no click listeners.
     */
    private FloorBean floorBean;

    private Context mContext;
    /**
     * Replaced on every bind, so only the adapter from the latest bind is kept.
     */
    private GridQuickAdapter mGridQuickAdapter;

    public HomeThreeFloorTypeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the floor and redraws the one row.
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
        return new ThreeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_three_floor, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThreeViewHolder) {
            ThreeViewHolder threeHolder = (ThreeViewHolder) holder;
            ImageView three_floor_one_img = threeHolder.three_floor_one_img;
            ImageView three_floor_two_img = threeHolder.three_floor_two_img;
            RecyclerView mRecyclerView = threeHolder.mRecyclerView;

            Banner banner = threeHolder.banner;

            if (floorBean != null) {
                // getBanners must not return null, and an empty list hides the carousel with GONE.
                if (floorBean.getBanners().size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setImages(floorBean.getBanners()).setImageLoader(new GlideImageLoader())
                            .setDelayTime(5000)
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // position indexes getBanners() at click time.
                                    UrlRouter.openLink(floorBean.getBanners().get(position).getActionUrl(), mContext);
                                }
                            })
                            .start();
                } else {
                    banner.setVisibility(View.GONE);
                }

                // Adverts 0 and 1 fill the two images, and later ones are left for the grid below.
                // An image with no advert is not cleared.
                for (int i = 0; i < floorBean.getAdverts().size(); i++) {
                    AdvertBean bean = floorBean.getAdverts().get(i);
                    switch (i) {
                        case 0:
                            GlideUtil.loadImage(mContext, bean.getImg(), three_floor_one_img);
                            break;
                        case 1:
                            GlideUtil.loadImage(mContext, bean.getImg(), three_floor_two_img);
                            break;
                        default:
                            break;
                    }
                }

                // The advert at index 0 or 1 is read at click time. An image without an advert
                // ignores the click.
                three_floor_one_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 0, mContext);
                    }
                });
                three_floor_two_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openAdvert(floorBean.getAdverts(), 1, mContext);
                    }
                });

                // Each advert from index 2 on is copied into a new list, so 7 adverts give a grid
                // of 5 (adverts 2 to 6) laid out as rows of 3 and 2, and 2 or fewer give an empty
                // grid. Being a copy, the grid list does not follow later changes to the floor's
                // list.
                final List<AdvertBean> adverts = floorBean.getAdverts();
                final List<AdvertBean> advertBeanList = new ArrayList<>();
                for (int i = 2; i < adverts.size(); i++) {
                    advertBeanList.add(adverts.get(i));
                }
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                // 防止嵌套滑动时联动
                mRecyclerView.setNestedScrollingEnabled(false);
                // The grid adapter is rebuilt on each bind from the copied list, with item_grid as
                // its item layout.
                mGridQuickAdapter = new GridQuickAdapter(R.layout.item_grid, advertBeanList, mContext);
                mRecyclerView.setAdapter(mGridQuickAdapter);
                mGridQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the copied list, which matches the grid's own order.
                        UrlRouter.openLink(advertBeanList.get(position).getActionUrl(), mContext);
                    }
                });

            }

        }
    }

    @Override
    public int getItemCount() {
        // One row, because the floor is a single item view.
        return 1;
    }

    /**
     * Finds views once per inflation, with grid_list as the grid RecyclerView, and each id must
     * exist in fragment_three_floor with a matching type.
     */
    public class ThreeViewHolder extends RecyclerView.ViewHolder {

        Banner banner;
        ImageView three_floor_one_img;
        ImageView three_floor_two_img;
        RecyclerView mRecyclerView;
        TextView three_floor_type_name;


        public ThreeViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.grid_list);
            three_floor_one_img = (ImageView) itemView.findViewById(R.id.three_floor_one_img);
            three_floor_two_img = (ImageView) itemView.findViewById(R.id.three_floor_two_img);
        }
    }
}
