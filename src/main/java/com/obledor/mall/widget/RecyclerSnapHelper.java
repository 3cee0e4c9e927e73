/*
 * Makes a RecyclerView move one full page at a time, where a page is exactly its width or height.
 * It tracks the scroll offset by summing the onScrolled deltas and records that offset at each
 * touch down. On a fling, or when scrolling stops, it picks the start page, one page forward, or
 * one page back. It then animates scrollBy toward that page's pixel offset over 300 ms and reports
 * the resulting page index. attachToRecyclerView must run first, and resetState should run again
 * once a layout manager is set, because that is where the orientation is read.
 */
package com.obledor.mall.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerSnapHelper{
    RecyclerView mRecyclerView = null;
    private SnapScrollListener scrollListener = new SnapScrollListener();
    private SnapFlingListener flingListener = new SnapFlingListener();
    /**
     * Pixels scrolled since the last reset, built only from onScrolled deltas.
     */
    private int offsetY = 0;
    private int offsetX = 0;
    /**
     * The offset captured at ACTION_DOWN, which is the reference for the start page and the
     * half-page threshold.
     */
    int startY = 0;
    int startX = 0;
    Orientation orientation = Orientation.HORIZONTAL;
    /**
     * A single animator is created on the first fling and reused for every later one.
     */
    ValueAnimator scrollAnimator = null;
    OnPageChangedListener pageListener;
    private SnapTouchListener touchListener = new SnapTouchListener();

    enum Orientation {
        /**
         * NULL means the layout manager scrolls neither way, which turns off fling and idle
         * snapping.
         */
        HORIZONTAL, VERTICAL, NULL
    }

    public void attachToRecyclerView(RecyclerView recycleView) {
        if (recycleView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        mRecyclerView = recycleView;
        recycleView.setOnFlingListener(flingListener);
        // setOnScrollListener replaces the one listener set through that method, instead of adding
        // to the list.
        recycleView.setOnScrollListener(scrollListener);
        recycleView.setOnTouchListener(touchListener);
        resetState();
    }

    /**
     * With no layout manager, this returns early and leaves the orientation at its previous value.
     * Zeroing the offsets treats the current scroll position as page 0.
     */
    public void resetState() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager.canScrollVertically()) {
            orientation = Orientation.VERTICAL;
        } else if (layoutManager.canScrollHorizontally()) {
            orientation = Orientation.HORIZONTAL;
        } else {
            orientation = Orientation.NULL;
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        startX = 0;
        startY = 0;
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Pages come from integer division. For example, a width of 1080 and offsetX of 2000 give page
     * 1.
     */
    private int getCurrentPage() {
        if (orientation == Orientation.VERTICAL) {
            return offsetY / mRecyclerView.getHeight();
        } else {
            return offsetX / mRecyclerView.getWidth();
        }
    }

    private int getStartPage() {
        if (orientation == Orientation.VERTICAL) {
            return startY / mRecyclerView.getHeight();
        } else {
            return startX / mRecyclerView.getWidth();
        }
    }

    public class SnapTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startY = offsetY;
                startX = offsetX;
                // While the finger is down, parents are asked not to intercept. Returning false
                // still lets the RecyclerView handle the event itself.
                mRecyclerView.requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mRecyclerView.requestDisallowInterceptTouchEvent(false);
            }

            return false;
        }
    }

    public class SnapFlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX,int velocityY) {
            if (orientation == Orientation.NULL) {
                return false;
            }
            int startPage = getStartPage();
            int currentPos;
            int targetPos;
            if (orientation == Orientation.VERTICAL) {
                currentPos = offsetY;
                if (velocityY < 0) {
                    startPage--;
                } else if (velocityY > 0) {
                    startPage++;
                }
                targetPos = startPage * mRecyclerView.getHeight();
            } else {
                currentPos =offsetX;
                if (velocityX < 0) {
                    startPage--;
                } else if (velocityX > 0) {
                    startPage++;
                }
                targetPos = startPage * mRecyclerView.getWidth();
            }
            // The target never goes below page 0.
            if (targetPos < 0) {
                targetPos = 0;
            }
            if (scrollAnimator == null) {
                scrollAnimator = new ValueAnimator();
                scrollAnimator.setIntValues(currentPos, targetPos);
                scrollAnimator.setDuration(300);
                scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame scrolls by the gap between the animated value and the tracked
                        // offset. onScrolled then brings that offset up to date, so a frame that
                        // could not scroll fully asks for the remainder next time.
                        int currentPos = (Integer)animation.getAnimatedValue();
                        int deltaX = 0;
                        int deltaY = 0;
                        if (orientation == Orientation.VERTICAL) {
                            deltaY = currentPos - offsetY;
                            mRecyclerView.scrollBy(deltaX, deltaY);
                        } else {
                            deltaX = currentPos - offsetX;
                            mRecyclerView.scrollBy(deltaX, deltaY);
                        }
                    }
                });

                scrollAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The page is computed from the offset. Because cancel on a running
                        // animator also calls onAnimationEnd, retargeting mid-animation reports a
                        // page too.
                        if (pageListener != null) {
                            pageListener.onPageSelected(getCurrentPage());
                        }
                    }
                });
            } else {
                scrollAnimator.cancel();
                scrollAnimator.setIntValues(currentPos, targetPos);
            }
            scrollAnimator.start();
            return true;
        }
    }

    public class SnapScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // The view snaps a page forward or back only when it has moved more than half a page
            // from the touch-down offset; otherwise a velocity of 0 sends it back to the start
            // page. For example, a width of 1080, startX 0 and offsetX 600 give 600 > 540, a
            // velocityX of 1000, and a target of 1080.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (orientation == Orientation.NULL) {
                    return;
                }
                boolean needScroll = false;
                int velocityY = -1000;
                int velocityX = 0;
                if (orientation == Orientation.VERTICAL) {
                    if (Math.abs(offsetY - startY) > view.getHeight() / 2) {
                        needScroll = true;
                    } else {
                        needScroll = false;
                    }
                    if (needScroll) {
                        if (offsetY - startY >= 0)
                            velocityY = 1000;
                    } else {
                        velocityY = 0;
                    }
                    velocityX = 0;
                } else {
                    if (Math.abs(offsetX - startX) > view.getWidth() / 2) {
                        needScroll = true;
                    } else {
                        needScroll = false;
                    }
                    if (needScroll) {
                        if (offsetX - startX >= 0)
                            velocityX = 1000;
                        else
                            velocityX = -1000;
                    } else {
                        velocityX = 0;
                    }
                    velocityY = 0;
                }
                flingListener.onFling(velocityX, velocityY);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Keeps a running offset, because RecyclerView reports scroll only as deltas.
            offsetY += dy;
            offsetX += dx;
        }
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageListener = listener;
    }

    public interface OnPageChangedListener {
        abstract void onPageSelected(int index);
    }

}
