// Stand-in for BaseRecyclerViewAdapterHelper 2.x's provider.BaseItemProvider (not served by any registry).
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;

/** Binds the rows of one view type of a MultipleItemRvAdapter. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    /** The RecyclerView's context, set by the adapter before each bind and click. */
    public Context mContext;

    /** The view type this provider serves; by default the one its @ItemProviderTag names. */
    public int viewType() {
        return getClass().getAnnotation(ItemProviderTag.class).viewType();
    }

    /** The row layout this provider inflates; by default the one its @ItemProviderTag names. */
    public int layout() {
        return getClass().getAnnotation(ItemProviderTag.class).layout();
    }

    public abstract void convert(V helper, T data, int position);

    /** A tap on the row, when the adapter has no OnItemClickListener. */
    public void onClick(V helper, T data, int position) {
    }

    /** A long press on the row; true consumes it. */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
