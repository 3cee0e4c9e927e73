/*
 * Shows a horizontal strip of goods as one row in a vlayout DelegateAdapter. setBeanList stores
 * the goods and asks for a rebind, and onBindViewHolder sets up the holder's CircleRecyclerView
 * and gives the goods to a new LoopGoodsAdapter.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obledor.mall.R;
import com.obledor.mall.entity.GoodsBean;
import com.obledor.mall.widget.CircleRecyclerView.CircleRecyclerView;
import com.obledor.mall.widget.CircleRecyclerView.ScrollConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeLoopAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list, so a bind before setBeanList finds size 0 and attaches no adapter.
     */
    private List<GoodsBean> beanList=new ArrayList<>();

    public HomeLoopAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds the single row.
     */
    public void setBeanList(List<GoodsBean> beanList){
        this.beanList=beanList;
        notifyDataSetChanged();
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_home_loop_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoopViewHolder) {
            LoopViewHolder loopHolder =(LoopViewHolder) holder;
            // Each bind sets up the list again: a new horizontal manager, the ScrollConfig view
            // mode and the center-force and loop flags, all before any adapter is attached.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            loopHolder.rvList.setLayoutManager(manager);
            loopHolder.rvList.setViewMode(new ScrollConfig());
            loopHolder.rvList.setNeedCenterForce(true);
            loopHolder.rvList.setNeedLoop(true);

            // An empty list sets no adapter in this bind. Otherwise a new LoopGoodsAdapter is
            // attached first and then given the goods.
            if(beanList.size()!=0){
                LoopGoodsAdapter adapter = new LoopGoodsAdapter(mContext);
                loopHolder.rvList.setAdapter(adapter);
                adapter.setGoodsBeanList(beanList);
            }

        }
    }



    @Override
    public int getItemCount() {
        // The strip is one item, so this delegate takes one position.
        return 1;
    }

    public  class LoopViewHolder extends RecyclerView.ViewHolder{
        private CircleRecyclerView rvList;
        public LoopViewHolder(View view) {
            super(view);
            rvList=view.findViewById(R.id.rv_list);
        }
    }


}
