/*
 * Supplies one row to a vlayout DelegateAdapter list: a single view inflated from
 * fragment_classify, holding a RecyclerView and an IndicatorView found by id. setMenuBeanList
 * replaces the held menu list and asks for a rebind. MyItemClickListener reads that same list by
 * click position to choose between posting an event and opening the entry's URL. Binding leaves
 * the held views as inflated.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obledor.mall.R;
import com.obledor.mall.entity.MenuBean;
import com.obledor.mall.event.ActionEvent;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.widget.IndicatorView;
import com.obledor.mall.widget.RecyclerSnapHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassifyAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list and is replaced by reference in setMenuBeanList; the click listener
     * indexes it by position.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();
    private MyItemClickListener myItemClickListener = new MyItemClickListener();
    RecyclerSnapHelper mScrollHelper = new RecyclerSnapHelper();

    public ClassifyAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show through here;
     * notifyDataSetChanged then rebinds the single row.
     */
    public void setMenuBeanList(List<MenuBean> menuBeanList) {
        this.menuBeanList = menuBeanList;
        notifyDataSetChanged();

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ClassifyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassifyViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // Always one row; the size of the menu list plays no part in the count.
        return 1;
    }

    class MyItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A menu entry whose id equals "455" posts ActionEvent(1) to the default EventBus
            // instead of navigating, and any other id goes to UrlRouter with the entry's URL.
            // getId() must not return null, since equals is called on it.
            if (menuBeanList.get(position).getId().equals("455")) {
                EventBus.getDefault().post(new ActionEvent(1));
            } else {
                UrlRouter.openLink(menuBeanList.get(position).getUrl(), mContext);
            }
        }
    }

    public class ClassifyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRvClassify;
        IndicatorView mIndicatorView;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            mRvClassify = (RecyclerView) itemView.findViewById(R.id.rv_classify);
            mIndicatorView = (IndicatorView) itemView.findViewById(R.id.id_view);

        }
    }
}
