/*
 * Lays RecyclerView items out as horizontal pages of rows by columns cells and scrolls across
 * them. onLayoutChildren computes the cell size and page count, then measures every item once and
 * stores its rectangle in itemRects in scrolled-content coordinates, with page p shifted right by
 * p content widths. scrollHorizontallyBy clamps each scroll into 0..maxOffsetX and adds it to
 * offsetX. Both then call recycleAndLayoutVisibleItems, which recycles children outside the
 * visible window and lays out each item whose stored rectangle meets that window, shifted left by
 * offsetX, so itemRects must be filled by a layout pass before scrolling.
 */
package com.obledor.mall.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    int scrollStartX = 0;

    int maxOffsetX = 0;
    int offsetY = 0;
    /**
     * Accumulated horizontal scroll in pixels, kept within 0..maxOffsetX by scrollHorizontallyBy
     * and reset to 0 on detach.
     */
    int offsetX = 0;
    /**
     * Per-position item rectangle in unscrolled content coordinates; existing Rect objects are
     * reused across layout passes rather than reallocated.
     */
    private SparseArray<Rect> itemRects = new SparseArray<>();
    int rows = 0;
    int columns = 0;
    int pageCount = 0;
    int cellWidth = 0;
    int cellHeight = 0;
    /**
     * Items per page, rows * columns; for 2 rows and 4 columns it is 8.
     */
    int pageSize = 0;
    int widthUsed;
    int heightUsed;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.pageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * 横向滑动
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //移除子View
        detachAndScrapAttachedViews(recycler);
        // The requested dx is clamped so offsetX stays in 0..maxOffsetX; with offsetX 900,
        // maxOffsetX 1000 and dx 300, travel is 100. The clamped value is returned so RecyclerView
        // sees how much was actually consumed, which is 0 at either end.
        int travel = dx;
        if (offsetX + dx > maxOffsetX) {//达到最右侧
            travel = maxOffsetX - offsetX;
        } else if (offsetX + dx < 0) {//达到最左侧
            travel = 0 - offsetX;
        }
        //利用此处，做 item 的回收与摆放
        offsetX += travel;//累计偏移量
        offsetChildrenHorizontal(-travel);

        // Children were scrapped above, so this re-adds every visible item at its newly shifted
        // position.
        recycleAndLayoutVisibleItems(recycler, state);
        return travel;
    }

    //获取除去padding外的宽度
    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    //获取除去padding外的高度
    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {//没有item，移除全部
            removeAndRecycleAllViews(recycler);
        } else if (state.isPreLayout()) {

        } else {
            //计算每格所占宽度、高度
            cellWidth = getContentWidth() / columns;
            cellHeight = getContentHeight() / rows;

            // Passing (columns - 1) * cellWidth as used width leaves about one cell for each
            // child; with 1000 px of content and 4 columns, cellWidth is 250 and widthUsed is 750.
            widthUsed = (columns - 1) * cellWidth;
            heightUsed = (rows - 1) * cellHeight;

            pageCount = getItemCount() / pageSize;
            // Rounds up so a partly filled last page counts: 10 items with pageSize 8 give 1 + 1 =
            // 2 pages.
            pageCount = (pageCount + (getItemCount() % pageSize == 0 ? 0 : 1));
            maxOffsetX = (pageCount - 1) * getWidth();
            //移除子View
            detachAndScrapAttachedViews(recycler);
            //按页遍历
            int itemCount = getItemCount();
            for (int p = 0; p < pageCount; p++) {
                for (int j = 0; j < rows; j++) {
                    for (int i = 0; i < columns; i++) {
                        int pos = p * pageSize + (j * columns) + i;
                        // Past the last item, all three counters are set to their limits so every
                        // loop ends after the current page's recycling step.
                        if (pos == itemCount) {
                            i = columns;
                            j = rows;
                            p = pageCount;
                        } else {
                            //根据不同页面摆放item
                            View view = recycler.getViewForPosition(pos);
                            addView(view);
                            measureChildWithMargins(view, widthUsed, heightUsed);

                            int width = getDecoratedMeasuredWidth(view);
                            int height = getDecoratedMeasuredHeight(view);

                            Rect rect = itemRects.get(pos);
                            if (rect == null) {
                                rect = new Rect();
                            }
                            // Page p starts p content widths to the right, so column 0 of page 1
                            // lies one content width past column 0 of page 0.
                            int pageOffsetX = p * getContentWidth();
                            rect.set(i * cellWidth + pageOffsetX,
                                    j * cellHeight,
                                    i * cellWidth + pageOffsetX + width,
                                    j * cellHeight + height);
                            itemRects.put(pos, rect);
                        }
                    }
                }
                //移除子View
                removeAndRecycleAllViews(recycler);
            }
            // Views created while measuring were recycled page by page above, so this pass re-adds
            // only the items that intersect the current window.
            recycleAndLayoutVisibleItems(recycler, state);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        //清除缓存数据
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Skipped during pre-layout. First removes children whose decorated bounds miss the visible
     * window, then fetches and lays out each position whose stored rectangle intersects that
     * window, subtracting offsetX so content scrolled past lands left of the padding.
     */
    private void recycleAndLayoutVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!state.isPreLayout()) {
            Rect visibleRect = new Rect(getPaddingLeft() + offsetX, getPaddingTop(),
                    getWidth() - getPaddingLeft() - getPaddingRight() + offsetX,
                    getHeight() - getPaddingTop() - getPaddingBottom());

            Rect childRect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                childRect.left = getDecoratedLeft(child);
                childRect.top = getDecoratedTop(child);
                childRect.right = getDecoratedRight(child);
                childRect.bottom = getDecoratedBottom(child);
                //如果 Rect 没有交集，则移除
                if (!Rect.intersects(visibleRect, childRect)) {
                    removeAndRecycleView(child, recycler);
                }
            }

            for (int i = 0; i < getItemCount(); i++) {
                if (Rect.intersects(visibleRect, itemRects.get(i))) {
                    View scrap = recycler.getViewForPosition(i);
                    addView(scrap);
                    measureChildWithMargins(scrap, widthUsed, heightUsed);

                    Rect rect = itemRects.get(i);
                    layoutDecorated(scrap,
                            rect.left - offsetX,
                            rect.top,
                            rect.right - offsetX,
                            rect.bottom);
                }
            }
        }
    }
}
