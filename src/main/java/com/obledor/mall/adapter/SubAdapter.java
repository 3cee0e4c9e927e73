/*
 * A one-row block for a vlayout DelegateAdapter page that shows a single image and lays it out
 * with whatever LayoutHelper the caller passes in. The row's size comes from the layout params
 * given to the constructor, or from a full-width, 300-pixel-high default. On each bind the image
 * gets a click listener that checks PrefsStore at tap time. A logged-in user is sent to a fixed
 * link through UrlRouter; anyone else is sent to LoginActivity.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.obledor.mall.R;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.ui.login.LoginActivity;

public class SubAdapter extends DelegateAdapter.Adapter<SubAdapter.MainViewHolder>{

    private LayoutHelper mLayoutHelper;
    private Context mContext;

    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public SubAdapter(Context context, LayoutHelper layoutHelper) {
        // The default params give full parent width and a fixed height of 300 pixels.
        this(context, layoutHelper, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
    }

    public SubAdapter(Context context, LayoutHelper layoutHelper, VirtualLayoutManager.LayoutParams layoutParams) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mLayoutParams = layoutParams;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The caller's helper is returned, so the caller decides where and how this one item sits
        // in the page.
        return mLayoutHelper;
    }

    @Override
    public SubAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubAdapter.MainViewHolder holder, int position) {
        // A new LayoutParams is copied from mLayoutParams on each bind, so each item view gets its
        // own params object instead of sharing the stored one.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        if(holder instanceof MainViewHolder){
            // Setting the listener on each bind replaces any listener left from an earlier bind of
            // a recycled holder.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is read when the image is tapped, not when it is bound, so a
                    // login that happens later takes effect without a rebind.
                    if(PrefsStore.isLoggedIn()){
                        UrlRouter.openLink("https://www.shop.example/mobile/p/signIn/index",mContext);
                    }else{
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            });
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(SubAdapter.MainViewHolder holder, int position,
            int offsetTotal) {

    }

    @Override
    public int getItemCount() {
        // The block always holds exactly one row.
        return 1;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public MainViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
