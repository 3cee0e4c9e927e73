/*
 * Exercises two screens in Robolectric: the legacy web activity and the three-page guide. The
 * first test launches the web activity with storage, phone and location permissions and checks
 * that it loads the server's mobile home page. It accepts the update dialog, which starts
 * DownloadService with the package URL. It then uses a Baidu test fix to check that the JavaScript
 * bridge answers getLocation only while the page last started is the home page. The second test
 * pages the guide to its end, checks that the indicator dots follow, and that the go button starts
 * the main screen and finishes the guide.
 */
package com.obledor.mall.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.obledor.mall.R;
import com.obledor.mall.activity.GuideActivity;
import com.obledor.mall.activity.WebActivity;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.services.DownloadService;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.widget.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class UnreachedWebScreensTest {

    @Test
    public void legacyWebActivityLoadsHomeOffersTheUpdateAndAnswersItsOwnPagesLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        WebActivity activity = AppRunner.launch(WebActivity.class);
        MyWebView view = (MyWebView) activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(view);
        String home = ApiFactory.SERVER + "/legendshop_mobile/index";
        assertEquals(home, page.getLastLoadedUrl());
        page.getWebChromeClient().onReceivedTitle(view, "优品汇"); // a page's title arrives

        // The update dialog does not appear during launch itself, so the test polls with waitFor
        // before reading it.
        assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复问题，提升体验", ((TextView) update.findViewById(R.id.tv_update_info)).getText().toString());
        // The update button must start DownloadService, carrying the package URL under the
        // AppUpdateInfo extra.
        update.findViewById(R.id.bt_update).performClick();
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(ApiFactory.SERVER + "/download/mall.apk", download.getStringExtra("AppUpdateInfo"));

        // The bridge is the object registered under the JavaScript name "android", so these calls
        // are the ones a page's script would make.
        WebActivity.JsBridge bridge = (WebActivity.JsBridge) page.getJavascriptInterface("android");
        BDLocation fix = new BDLocation();
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        // The test fix is static and shared by every LocationClient. It is cleared in finally, or
        // 30.5,114.25 would reach later tests in the same JVM.
        LocationClient.setTestLocation(fix);
        try {
            // The bridge ties its answer to the page last started. Starting home alone gives no
            // result, and getLocation while another host's page is current evaluates nothing.
            page.getWebViewClient().onPageStarted(view, home, null);
            assertNull(bridge.getResult()); // no fix yet
            // Returning true means the client loads the link itself, which is why home + /goods/1
            // becomes the last loaded URL.
            assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, home + "/goods/1"));
            assertEquals(home + "/goods/1", page.getLastLoadedUrl());
            page.getWebViewClient().onPageStarted(view, "https://other.example/x", null);
            bridge.getLocation();
            // The fix arrives through a post to the main looper, so the test settles for 100 ms
            // before checking that nothing was evaluated.
            AppRunner.settle(100);
            assertNull(page.getLastEvaluatedJavascript());
            page.getWebViewClient().onPageStarted(view, home, null);
            bridge.getLocation();
            AppRunner.settle(100);
            // On the home page the same call runs callBack() and stores latitude, a comma, then
            // longitude: "30.5,114.25".
            assertEquals("javascript:callBack()", page.getLastEvaluatedJavascript());
            assertEquals("30.5,114.25", bridge.getResult());
            page.getWebViewClient().onPageStarted(view, "https://other.example/y", null);
            // Starting any other page clears the stored result again.
            assertNull(bridge.getResult());
        } finally {
            LocationClient.setTestLocation(null);
        }
    }

    @Test
    public void legacyGuideShowsThreePagesAndGoesToMain() {
        GuideActivity guide = AppRunner.launch(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        // The dot of the page on screen is disabled; at start that is dot 0.
        assertFalse(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(2);
        // The pager's move to page 2 and its page-change callback need time on the looper before
        // the dots are read.
        AppRunner.settle(500);
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(2).isEnabled());
        guide.findViewById(R.id.bt_go).performClick();
        assertEquals(MainActivity.class.getName(), Pages.started(guide));
        assertTrue(guide.isFinishing());
    }
}
