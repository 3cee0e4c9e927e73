/*
 * Keeps a RecyclerView scrolling so that the child under its middle line ends up centered. When
 * looping is enabled, the first layout posts a single jump to position Integer.MAX_VALUE / 2, and
 * every layout smooth-scrolls the middle child to the center. When forced centering is enabled,
 * each return to the idle scroll state posts a CenterRunnable on the next animation frame, and any
 * touch cancels that pending run. Scroll events are passed on to an optional OnScrollCallback, and
 * clicks are passed to an OnCenterItemClickListener.
 */
package com.obledor.mall.widget.CircleRecyclerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obledor.mall.R;

import java.lang.ref.WeakReference;

public class CircleRecyclerView extends RecyclerView implements View.OnClickListener {

    private boolean needLoop = true;
    private boolean firstAdapterSet = true;
    private boolean needCenterForce;
    private ViewMode viewMode;
    private OnCenterItemClickListener centerItemClickListener;
    private View centerView;
    private OnScrollCallback scrollCallback;
    /**
     * True once an idle recenter has been posted. onTouchEvent clears it, which lets the next idle
     * state post again.
     */
    private boolean pendingCenter;
    /**
     * Guards onLayout, so the jump to the middle position is sent at most once per view.
     */
    private boolean recenterPosted;
    private final CenterRunnable centerRunnable = new CenterRunnable();

    public CircleRecyclerView(Context context) {
        this(context, null);

    }

    public CircleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The jump goes through recenterHandler, so it runs after this layout pass rather than
        // inside it.
        if (needLoop) {
            if (!recenterPosted) {
                recenterPosted = true;
                recenterHandler.sendEmptyMessage(0);
            }
            centerView = getCenterChild();
            centerView(centerView);
        } else if(!needLoop&&needCenterForce){
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if(layoutManager.canScrollHorizontally()){
                // Half-size padding on both sides lets the first and last children reach the
                // center. For example, a width of 1080 gives 540 of padding on each side, and
                // turning clipping off lets children draw into that padding.
                setPadding(getWidth()/2,0,getWidth()/2,0);

            }else if(layoutManager.canScrollVertically()){
                setPadding(0,getHeight()/2,0,getHeight()/2);
            }
            setClipToPadding(false);
            setClipChildren(false);

            centerView = getCenterChild();
            centerView(centerView);

        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Only runs when a ViewMode is set. It tags every attached child as center or not, based
        // on the centerView last found in onLayout or in the idle handler.
        if (viewMode != null) {
            for (int i = 0, len = getChildCount(); i < len; i++) {
                View view = getChildAt(i);
                if (view == centerView) {
                    view.setTag(R.string.tag_is_center, true);
                } else {
                    view.setTag(R.string.tag_is_center, false);
                }
            }
        }
        if (scrollCallback != null) {
            scrollCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * The distance is the child's center minus this view's center. For example, a horizontal list
     * 1000 wide with a child at x=600 and 200 wide gives 700 - 500 = 200, a scroll of 200 to the
     * right. RecyclerView zeroes the dx or dy for the axis it cannot scroll, so passing distance
     * for both axes moves along just one.
     */
    public void centerView(View view) {
        if (view != null) {
            int distance = 0;
            if (getLayoutManager() instanceof LinearLayoutManager) {
                if (getLayoutManager().canScrollVertically()) {
                    distance = (int) (view.getY() + view.getHeight() * 0.5f - getHeight() * 0.5f);
                } else if (getLayoutManager().canScrollHorizontally()) {
                    distance = (int) (view.getX() + view.getWidth() * 0.5f - getWidth() * 0.5f);
                }
            }else{
                throw new IllegalArgumentException("CircleRecyclerView just support T extend LinearLayoutManager!");
            }
            smoothScrollBy(distance, distance);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollCallback != null) {
            scrollCallback.onScrolled(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // After the smooth scroll that CenterRunnable starts comes to rest, pendingCenter is still
        // true. Because of that, no further recenter is posted until a touch clears it.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (needCenterForce && !pendingCenter) {
                pendingCenter = true;
                centerView=getCenterChild();
                centerRunnable.setView(centerView);
                ViewCompat.postOnAnimation(this, centerRunnable);
            }
        }
        if (scrollCallback != null) {
            scrollCallback.onScrollStateChanged(state);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A new touch drops any centering that is still waiting to run.
        removeCallbacks(centerRunnable);
        pendingCenter = false;
        return super.onTouchEvent(e);
    }


    private Handler recenterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Jumps to position 1073741823 without animation.
            scrollToPosition(Integer.MAX_VALUE / 2);
        }
    };


    /**
     * Returns the first child, in index order, whose bounds contain the point, with the edges
     * counted as inside. If no child contains the point, it returns null.
     */
    public View findChildAt(int x, int y) {
        View childView = null;
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View view = getChildAt(i);
            int l = view.getLeft();
            int t = view.getTop();
            int r = l + view.getWidth();
            int b = t + view.getHeight();
            if (x >= l && x <= r && y >= t && y <= b) {
                childView = view;
                break;
            }
        }
        return childView;
    }



    /**
     * 获取中央位置的View
     */
    public View getCenterChild() {
        // Vertical lists probe at x=0 and horizontal lists at y=0. So only a child spanning that
        // left or top line can be found, and a manager that scrolls neither way yields null.
        if (getLayoutManager().canScrollVertically()) {
            return findChildAt(0, getHeight() / 2);
        } else if (getLayoutManager().canScrollHorizontally()) {
            return findChildAt(getWidth() / 2, 0);
        }
        return null;
    }
    private boolean loopFlag = false;
    /**
     * Holds the target view weakly, so a pending post does not keep a detached view alive.
     * centerView does nothing when the reference has been cleared.
     */
    public class CenterRunnable implements Runnable {
        private WeakReference<View> centerViewRef;

        public void setView(View view) {
            centerViewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            centerView(centerViewRef.get());
            if (needCenterForce) {
                // Re-marks a center as pending, so the idle state that follows this scroll does
                // not post yet another run.
                pendingCenter = true;
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (centerItemClickListener != null)
            centerItemClickListener.onItemClick(v);
    }

    public void setNeedCenterForce(boolean needCenterForce) {
        this.needCenterForce = needCenterForce;
    }

    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener centerItemClickListener) {
        this.centerItemClickListener = centerItemClickListener;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setOnScrollListener(OnScrollCallback callback) {
        this.scrollCallback = callback;
    }
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (firstAdapterSet) {
            firstAdapterSet = false;
            return;
        }
        if (adapter != null && needCenterForce) {
            recenterHandler.sendEmptyMessage(0);
        }
    }
    public interface OnCenterItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Each method is called after this view's own handling of the same event.
     */
    public interface OnScrollCallback {
        void onScrolled(int dx, int dy);

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStateChanged(int state);
    }
}
