/*
 * Draws a divider taken from the theme's listDivider drawable along the bottom and right edge of
 * every visible child, and reserves room for it through item offsets. Drawing runs in two passes
 * from onDraw: drawHorizontal puts a bar under each child, then drawVertical puts a bar to its
 * right. getItemOffsets gets the span count from a GridLayoutManager or StaggeredGridLayoutManager
 * and uses isLastRow and isLastColumn to drop the bottom or right offset at the grid's edges. The
 * single divider drawable is shared by every pass and has its bounds reset before each draw.
 */
package com.obledor.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds one attribute, so the constructor reads it at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;


    public DividerItemDecoration(Context context) {
        // Resolves listDivider from the context's theme. The TypedArray is recycled once the
        // drawable is read. Every draw and offset method uses the divider without a null check, so
        // the theme must supply it.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Bottom bars are drawn before right bars, and both passes cover every attached child.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for any other layout manager. isLastRow and isLastColumn then return false
        // before spanCount is used, so each item gets both offsets.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar spans the child plus its horizontal margins.
            final int left = child.getLeft() - params.leftMargin;
            // Adds the divider width on the right so the bar also covers the square where it meets
            // the right-hand bar.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // Starts just below the bottom margin, in the space getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Runs from the top margin edge to the bottom margin edge. The square below it is
            // already covered by the horizontal bar.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Positions count from 0, so with spanCount 3 the positions 2, 5 and 8 end a row.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Rounds the item count down to a multiple of spanCount, so only the trailing
                // partial group counts. With 10 items and span 3 the limit is 9, so only position
                // 9 qualifies. The parameter is only changed locally.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Only the trailing partial row qualifies: with 10 items and span 3 the threshold is
            // 10 - 1 = 9, so only position 9. With 9 items the threshold is 9 and no position
            // qualifies.
            if (pos >= childCount - childCount % spanCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >= childCount - childCount % spanCount) {
                    return true;
                }
            } else {
                // In a horizontal staggered grid a span runs down the screen, so the position that
                // ends a group of spanCount is treated as the bottom one.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (isLastRow(parent, position, spanCount, childCount)) {
            // In the last row only a right gap is kept, with no bottom gap.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, position, spanCount, childCount)) {
            // In the last column only a bottom gap is kept, with no right gap.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }
}
