// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served by any registry).
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: one layout (or the subclass's layout per view type),
 * convert() binds each row, with item and child clicks, an empty view and load more.
 * Rows are created as plain BaseViewHolder, so K must be BaseViewHolder.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    OnItemClickListener mOnItemClickListener;
    OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    private FrameLayout mEmptyLayout;

    private boolean mOpenAnimation;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** Shows this list (kept by reference) from the top and allows load more again. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // The whole list is refreshed here, while the library notifies only the inserted range, so
        // rows keep their insert animation.
        notifyDataSetChanged();
    }

    /** Shown as the only row while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Rows fade in the first time they are shown. */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** Enables load more: binding the last row asks the listener for more, once until loadMoreComplete. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        mRecyclerView = recyclerView;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** The requested page arrived: the next bind of the last row may ask again. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** The requested page failed: the next bind of the last row asks again. */
    public void loadMoreFail() {
        // The library instead shows a failure footer and asks again only when that footer is
        // tapped. Here the next bind of the last row asks on its own.
        mLoading = false;
    }

    /** No more data: load more stays off until setNewData. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more data: load more stays off until setNewData (there is no footer row to hide). */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    private boolean isEmptyShown() {
        return mData.isEmpty() && mEmptyLayout != null;
    }

    @Override
    public int getItemCount() {
        // No load-more footer row is counted here. The library adds one to the count while load
        // more is enabled.
        return isEmptyShown() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyShown() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    /** The view type of a data row. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            return createBaseViewHolder(mEmptyLayout);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && position < mData.size()) {
                    onItemClick(holder, v, position);
                }
            }
        });
        return holder;
    }

    /** Creates a data row of this view type. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /** A tap on a data row. */
    protected void onItemClick(K holder, View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position);
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && mRequestLoadMoreListener != null && mLoadMoreEnable && !mLoading && !mLoadMoreEnd) {
            mLoading = true;
            // Posted when the RecyclerView is known, so the listener runs outside its layout pass.
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            };
            if (mRecyclerView != null) {
                mRecyclerView.post(request);
            } else {
                request.run();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mOpenAnimation && holder.getItemViewType() != EMPTY_VIEW && position > mLastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            mLastAnimatedPosition = position;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
