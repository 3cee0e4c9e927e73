/*
 * Supplies one vlayout row that holds a rotating Banner built from a list of BannerBean.
 * setBannerBeanList stores the list and triggers a rebind. Binding hands that list to the Banner
 * with GlideImageLoader, a 5000 delay and mListener, then starts it. A click on a slide uses its
 * position to look up the same list and open that entry's action URL through UrlRouter.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obledor.mall.R;
import com.obledor.mall.entity.BannerBean;
import com.obledor.mall.loader.GlideImageLoader;
import com.obledor.mall.util.UrlRouter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeBannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Null until setBannerBeanList is called; kept by reference, so the click listener reads
     * whichever list was set last.
     */
    private List<BannerBean> bannerBeanList;

    public HomeBannerAdapter(Context context) {
        this.mContext = context;
    }


    public void setBannerBeanList(List<BannerBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
        notifyDataSetChanged();
    }

    /**
     * One listener is shared by every bind. It reads bannerBeanList at click time, so the position
     * must fall inside the list current at that moment.
     */
    private OnBannerListener mListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            UrlRouter.openLink(bannerBeanList.get(position).getActionUrl(), mContext);

        }
    };

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_floor_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            Banner bannerView = ((BannerViewHolder) holder).banner;

            // Set on every bind, even before any banner data exists.
            bannerView.setIndicatorGravity(BannerConfig.RIGHT);

            // With no list yet, the banner is configured but not started; the notify from
            // setBannerBeanList brings a bind that starts it.
            if (bannerBeanList != null) {
                // The banner receives the BannerBean list itself, and GlideImageLoader loads each
                // entry.
                //设置图片加载器
                bannerView.setImages(bannerBeanList).setImageLoader(new GlideImageLoader())
                        .setDelayTime(5000)
                        .setOnBannerListener(mListener).start();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row; the slides live inside the Banner.
        return 1;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);

            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }
}
