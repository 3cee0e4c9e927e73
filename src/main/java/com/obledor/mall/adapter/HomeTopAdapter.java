/*
 * Supplies one row to a vlayout DelegateAdapter that holds an image carousel. setBannerBeanList
 * stores the banner list and refreshes the row. Binding then gives the list to the Banner view
 * with a GlideImageLoader, a 5000 ms page delay and the shared click listener, and starts it.
 * Clicking a page opens that banner's action URL through UrlRouter.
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
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * @name HomeTopAdapter
 * @package com.obledor.mall.adapter
 */
public class HomeTopAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BannerBean> bannerBeanList;

    public HomeTopAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public void setBannerBeanList(List<BannerBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_home_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            Banner banner = bannerViewHolder.banner;

            // With no list set yet, the Banner is neither configured nor started; each rebind
            // after a new list reconfigures and restarts it.
            if (bannerBeanList != null) {
                //轮播图
                banner
                        .setImages(bannerBeanList)
                        .setImageLoader(new GlideImageLoader())
                        .setDelayTime(5000)
                        .setOnBannerListener(mListener)
                        .start();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row holds the whole carousel, however many banners there are.
        return 1;
    }

    /**
     * Looks up the clicked position in bannerBeanList as it stands at click time, so after
     * setBannerBeanList a click resolves against the new list.
     */
    private OnBannerListener mListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            BannerBean bannerBean = bannerBeanList.get(position);
            UrlRouter.openLink(bannerBean.getActionUrl(), mContext);
        }
    };

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);

            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }
}
