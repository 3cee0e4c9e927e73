// Stand-in for BaseRecyclerViewAdapterHelper 2.x's entity.MultiItemEntity (not served by any registry).
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter: its type picks the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
