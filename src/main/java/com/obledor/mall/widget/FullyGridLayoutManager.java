/*
 * A grid layout manager that refuses vertical scrolling, so a RecyclerView using it leaves
 * vertical drags to an enclosing scrolling parent.
 */
package com.obledor.mall.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌在ScrollView中的网格布局：按全部条目的高度测量（GridLayoutManager默认auto-measure），自身不纵向滚动，由外层ScrollView滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
