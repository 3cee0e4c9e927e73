package com.obledor.mall.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.obledor.mall.R;
import com.obledor.mall.entity.RedPacket;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.stub.MineEndpoints;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.util.PrefsStore;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    private static RedPacketFragment tab(RedPacketActivity activity, int position) {
        return (RedPacketFragment) ((FragmentPagerItemAdapter) activity.mViewpager.getAdapter()).getPage(position);
    }

    @SuppressWarnings("unchecked")
    private static List<RedPacket> rows(RedPacketActivity activity, int position) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) tab(activity, position).mRvList.getAdapter()).getData();
    }

    /** Waits until the tab's list has settled on n rows. */
    private static void waitRows(RedPacketActivity activity, int position, int n) {
        AppRunner.waitFor(() -> rows(activity, position).size() == n && !tab(activity, position).mSwipeContainer.isRefreshing());
        AppRunner.settle(100);
        assertEquals(n, rows(activity, position).size());
    }

    private static void tap(RecyclerView rv, View row) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.settle(100);
    }

    @Test
    public void listsByStatusPagesClaimsAndOpensTheDetail() {
        AppRunner.server();
        String mobile = "1380000" + (System.nanoTime() % 10000);
        PrefsStore.saveToken(Endpoints.get().issueToken(Endpoints.get().signUp(mobile, "abc12345")));

        // As the page command myRedPacket opens it: no extras, the "to claim" tab first.
        RedPacketActivity activity = AppRunner.launch(RedPacketActivity.class);
        assertEquals(0, activity.mViewpager.getCurrentItem());
        waitRows(activity, 0, 12);
        waitRows(activity, 1, 3);
        waitRows(activity, 2, 2);

        // Scrolling to the end asks for page 2, the last one (15 to claim).
        RecyclerView list = tab(activity, 0).mRvList;
        list.scrollToPosition(11);
        waitRows(activity, 0, 15);
        list.scrollToPosition(14);
        AppRunner.settle(300);
        assertEquals(15, rows(activity, 0).size());

        // Claim the first claimable row: toast with its amount, every tab reloads.
        list.scrollToPosition(0);
        AppRunner.settle(100);
        RedPacket claimed = rows(activity, 0).get(0);
        assertEquals(0, claimed.getReceiveStatus());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_rev_status).performClick();
        AppRunner.waitFor(() -> rows(activity, 1).size() == 4);
        assertEquals("1.5元已存入到零钱账户中", ShadowToast.getTextOfLatestToast());
        waitRows(activity, 1, 4);
        waitRows(activity, 0, 12);
        assertEquals(claimed.getId(), rows(activity, 1).get(0).getId());

        // A row opens its detail.
        tap(tab(activity, 1).mRvList, tab(activity, 1).mRvList.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedPacketDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = AppRunner.launch(detail);
        String texts = AppRunner.texts(screen);
        assertTrue(texts, texts.contains("1.5元") && texts.contains("状         态: 已领取") && texts.contains("领取时间:"));
    }

    /** Scrolls to the top and back down to the last row, which binds it anew. */
    private static void scrollUpAndDown(RecyclerView list) {
        for (int position : new int[] {0, 5, 11}) {
            list.scrollToPosition(position);
            AppRunner.settle(100);
        }
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() {
        AppRunner.server();
        PrefsStore.saveToken(Endpoints.get().issueToken(Endpoints.get().signUp("1381111" + (System.nanoTime() % 10000), "abc12345")));
        RedPacketActivity activity = AppRunner.launch(RedPacketActivity.class);
        waitRows(activity, 0, 12);
        waitRows(activity, 1, 3);
        waitRows(activity, 2, 2);

        // The server first refuses the next page, then fails on it; each end of the list asks again.
        List<String> asked = new CopyOnWriteArrayList<>();
        AppRunner.server().route("/shop_m/p/redEnvelope/list", r -> {
            asked.add(r.get("currentPage"));
            if (asked.size() == 1) return Endpoints.map("status", 0, "msg", "系统繁忙", "result", null);
            throw new IllegalStateException("red packets down");
        });
        RecyclerView list = tab(activity, 0).mRvList;
        try {
            scrollUpAndDown(list);
            assertTrue(AppRunner.waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast())));
            scrollUpAndDown(list);
            assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("500")));
        } finally {
            MineEndpoints.register(AppRunner.server(), Endpoints.get());
        }
        assertEquals(Arrays.asList("2", "2"), asked);
        scrollUpAndDown(list);
        waitRows(activity, 0, 15);
    }

    @Test
    public void withoutAValidTokenTheUserIsLoggedOut() {
        AppRunner.server();
        PrefsStore.saveToken("expired-token");
        RedPacketActivity activity = AppRunner.launch(RedPacketActivity.class);
        AppRunner.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("", PrefsStore.getToken());
        assertFalse(PrefsStore.isLoggedIn());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
