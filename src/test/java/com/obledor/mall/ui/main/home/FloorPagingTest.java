/*
 * Drives the home screen through the Home helper and checks which floor pages each tab asks the
 * stub server for. Each test opens MainActivity and waits until the list holds a given number of
 * rows. It then scrolls, selects a tab or pulls to refresh, and compares the pageNo values the
 * server logged since the screen opened. The order of each asserted list is therefore the order of
 * the requests. One test swaps the floors route for an error answer and restores the stub
 * endpoints in a finally block, so later tests see the normal server.
 */
package com.obledor.mall.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.stub.HomeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FloorPagingTest {

    @Test
    public void aTabLoadsItsFirstPageWhenShownThenMorePagesUpToTheFloorCount() {
        Home home = Home.open(true);
        // Waiting for the five rows of the first page also makes sure the page-1 request is
        // already in the log before pages() reads it.
        assertTrue(home.rows(5));
        // the neighbouring pages exist but ask for nothing until they are shown
        assertEquals(3, home.fragment.getChildFragmentManager().getFragments().size());
        assertEquals(Arrays.asList("1"), home.pages("1"));
        assertEquals(0, home.pages("2").size());

        // Thirteen rows means every page of tab "1" is in. The extra scroll and settle after it
        // check that reaching the end once more asks for no fourth page.
        assertTrue(home.loadAll(13));
        home.scrollToEnd();
        AppRunner.settle(300);
        assertEquals(Arrays.asList("1", "2", "3"), home.pages("1"));

        // the empty tab shows the empty state
        home.select(3);
        // Position 3 is the tab whose id is "4"; its single first-page request shows that it
        // loaded.
        assertTrue(AppRunner.waitFor(() -> home.pages("4").size() == 1));
        AppRunner.settle(200);
        RecyclerView list = home.list();
        // The only item is the empty-state row.
        assertEquals(1, list.getAdapter().getItemCount());
        String shown = Home.texts(list);
        assertTrue(shown, shown.startsWith("暂无内容"));
    }

    @Test
    public void aRecommendTabFollowsItsLastFloorPageWithTheRankedProductsPageByPage() {
        Home home = Home.open(true);
        home.select(1);
        assertTrue(home.loadAll(11));
        home.scrollToEnd();
        AppRunner.settle(300);
        assertEquals(Arrays.asList("1", "2"), home.pages("2"));
        // The ranked products come after the last floor page, in two requests: the first page,
        // then the one carrying curPageNO=2.
        assertEquals(2, home.requests("/legendshop_api/search/recommendProd.do").size());
        assertTrue(home.requests("/legendshop_api/search/recommendProd.do").get(1).contains("curPageNO=2"));
        // eight best sellers first, then the remaining four
        String first = Home.texts(home.row(9));
        assertTrue(first, first.startsWith("充电宝 20000mAh\n¥119.00\n¥159.00\n纸尿裤 L码"));
        RecyclerView grid = (RecyclerView) home.row(10).findViewById(R.id.grid_list);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(Home.texts(grid).startsWith("车载手机支架"));
        // The row holding the remaining four products hides llayout.
        assertEquals(View.GONE, home.row(10).findViewById(R.id.llayout).getVisibility());
    }

    @Test
    public void aFailedPageIsAskedForAgainByTheNextLoadMore() {
        Home home = Home.open(true);
        assertTrue(home.rows(5));
        // From here every floor request gets an error bean, so the page-2 request that scrollToEnd
        // triggers fails.
        AppRunner.server().route("/legendshop_api/queryFloors.do", r -> Endpoints.get().bean("0009", "系统繁忙", null));
        try {
            home.scrollToEnd();
            // The log grows to ["1","2"] once the failing page-2 request has gone out.
            assertTrue(Home.until(() -> home.pages("1").size() == 2));
            AppRunner.settle(300);
        } finally {
            // The stub endpoints are restored even if an assertion above fails, so no later test
            // sees the error route.
            HomeEndpoints.register(AppRunner.server(), Endpoints.get());
        }
        home.page().onLoadMoreRequested(); // the adapter's retry after a failed page
        assertTrue(home.rows(10));
        // The repeated "2" shows that the failed page was asked for again instead of moving on to
        // page 3.
        assertEquals(Arrays.asList("1", "2", "2"), home.pages("1"));
    }

    @Test
    public void pullingToRefreshStartsAgainAtPageOne() {
        Home home = Home.open(true);
        assertTrue(home.rows(5));
        home.scrollToEnd();
        assertTrue(home.rows(10));
        RecyclerView list = home.list();
        list.scrollToPosition(0);
        AppRunner.settle(200);

        View refresh = home.page().getView().findViewById(R.id.refreshLayout);
        // All events share the down time t, and each event time moves forward, so the refresh
        // layout reads them as one drag.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves go to y = 40, 100, …, 400 (seven steps), a pull of 390 px below the down point at
        // y = 10.
        for (int y = 40; y <= 400; y += 60) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // A refresh replaces the list with a fresh first page, so the count falls back to five
        // rows and page 1 is logged again.
        assertTrue(home.rows(5));
        assertEquals(Arrays.asList("1", "2", "1"), home.pages("1"));
        home.scrollToEnd();
        assertTrue(home.rows(10));
        // After the refresh, the next load-more asks for page 2 again rather than continuing from
        // the old paging.
        assertEquals(Arrays.asList("1", "2", "1", "2"), home.pages("1"));
    }
}
