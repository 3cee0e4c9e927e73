/*
 * Tests MsgCenterActivity's three message tabs against the stub server. open() passes a "type"
 * extra, and list() reaches through the pager into each MsgCenteFragment's RecyclerView. rows()
 * counts the quick adapter's data rather than its items. The tests sign up and save a token or
 * leave it out, wait for the expected counts, then click rows and read the started intent.
 */
package com.obledor.mall.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.stub.MineEndpoints;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.util.PrefsStore;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    private static RecyclerView list(Activity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Pages are read by position, so the page must already exist in the pager.
        return ((MsgCenteFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position)).mRecyclerView;
    }

    private static int rows(Activity activity, int position) {
        // This counts the adapter's data list, so loading or empty views are not included.
        return ((BaseQuickAdapter) list(activity, position).getAdapter()).getData().size();
    }

    private static Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class);
        // As the first test shows, type 2 opens the activity on the third tab.
        intent.putExtra("type", type);
        return AppRunner.launch(intent);
    }

    @Test
    public void threeTabsListTheirMessagesAndAPromotionOpensItsLink() {
        AppRunner.server();
        // A nanoTime remainder makes the number differ between runs, for example 1370000 + 4821
        // gives "13700004821".
        String mobile = "1370000" + (System.nanoTime() % 10000);
        // The account is signed up and its token is saved before the activity opens, so the first
        // tab's request carries it.
        PrefsStore.saveToken(Endpoints.get().issueToken(Endpoints.get().signUp(mobile, "abc12345")));

        // As the messages tab's promotions row opens it.
        Activity activity = open(2);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // The wait's result is not checked; the separate assertions below show which count was
        // wrong.
        AppRunner.waitFor(() -> rows(activity, 0) == 2 && rows(activity, 1) == 3 && rows(activity, 2) == 2);
        AppRunner.settle(100);
        assertEquals(2, rows(activity, 0));
        assertEquals(3, rows(activity, 1));
        assertEquals(2, rows(activity, 2));
        String texts = AppRunner.texts(activity);
        assertTrue(texts, texts.contains("五一大促") && texts.contains("全场满199减30"));

        // A system notice opens nothing; a promotion opens its redirect URL in the web page.
        list(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The notice row's click starts nothing on the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        list(activity, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/m/activity/may", web.getStringExtra("ExtraWebPath"));
    }

    @Test
    public void myMessagesNeedTheTokenWhileNoticesDoNot() {
        AppRunner.server();
        // No token is saved in this test, so only the notice tabs fill while the first tab stays
        // empty.
        Activity activity = open(0);
        AppRunner.waitFor(() -> rows(activity, 1) == 3 && rows(activity, 2) == 2);
        AppRunner.settle(300);
        assertEquals(0, rows(activity, 0));
        assertEquals(3, rows(activity, 1));
        // The empty list can still be pulled to refresh.
        assertFalse(((SwipeRefreshLayout) list(activity, 0).getParent()).canChildScrollUp());
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageWhosePromotionsOpenTheirLinks() {
        // A server that answers one message a page, whatever page size is asked for.
        AppRunner.server().route("/shop_m/app/pushmsg/findSystemMsg", r -> Endpoints.map("recordCount", "2",
                "pageRow", "1", "recordList", Collections.singletonList(Endpoints.map("title", "促销" + r.get("pageNo"),
                        "redirectUrl", "https://www.shop.example/m/activity/" + r.get("pageNo")))));
        try {
            Activity activity = open(2);
            // Two rows on the third tab means page 2 was requested and appended after page 1.
            assertTrue(AppRunner.waitFor(() -> rows(activity, 2) == 2));
            AppRunner.settle(100);
            list(activity, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("https://www.shop.example/m/activity/2", web.getStringExtra("ExtraWebPath"));
        } finally {
            // Restores the message endpoints even if an assertion fails.
            MineEndpoints.register(AppRunner.server(), Endpoints.get());
        }
    }
}
