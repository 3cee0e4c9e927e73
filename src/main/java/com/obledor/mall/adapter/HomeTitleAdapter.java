/*
 * Supplies one full-width row to a vlayout DelegateAdapter that shows a floor's title image. The
 * caller hands over a FloorBean through setFloorData, which refreshes the row, and binding then
 * loads advert images from that floor into the row's single ImageView. Before any floor is set,
 * the row is still created but left unbound.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.GlideUtil;

/**
 * @name HomeTitleAdapter
 * @package com.obledor.mall.adapter
 */
public class HomeTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private FloorBean floorBean;

    public HomeTitleAdapter(Context context) {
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

        return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TitleViewHolder) {

            TitleViewHolder headViewHolder = (TitleViewHolder) holder;

            if (floorBean != null) {
                //头部背景
                for (int i = 0; i < floorBean.getAdverts().size(); i++) {
                    // Each advert's image is loaded in turn into the same titleView, so a floor
                    // with several adverts issues one load request per advert, the final one for
                    // the last advert. An empty advert list leaves the view untouched.
                    AdvertBean advertBean = floorBean.getAdverts().get(i);
                    String img = advertBean.getImg();
                    GlideUtil.loadImage(mContext, img, headViewHolder.titleView);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Always one row, whether or not a floor has been set.
        return 1;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public ImageView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.iv_title);
        }
    }
}
