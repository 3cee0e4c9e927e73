/*
 * Tests how CommonWebActivity and the main tabs build page addresses with the saved login token.
 * It also checks that page titles reach the title bar, and how the back button asks the page for
 * backToURL() before falling back on the WebView history or finishing. Pages.open() launches the
 * screen, and the shadow WebView stands in for the page by recording loads and script calls and
 * accepting direct client callbacks.
 */
package com.obledor.mall.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.widget.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
    private static final String ORDERS = "https://www.shop.example/m/orders";

    @Test
    public void opensThePathWithTheTokenShowsTheTitleAndGoesBackThroughTheHistory() {
        PrefsStore.saveToken("tok-c1-4711");
        // The address already carries an old app_token, and the loaded URL shows it replaced with
        // the saved token.
        CommonWebActivity web = Pages.open(ORDERS + "?app_token=old");
        MyWebView view = Pages.webView(web);
        ShadowWebView page = shadowOf(view);
        assertEquals(ORDERS + "?app_token=tok-c1-4711", page.getLastLoadedUrl());
        // Calling the chrome client directly plays a page reporting its title.
        page.getWebChromeClient().onReceivedTitle(view, "我的订单");
        assertEquals("我的订单", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // A link without a host is left to the WebView.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(view, "tel:4001234567"));

        // Two pages in the history; the page has no backToURL(), so back steps through the history.
        page.pushEntryToHistory(ORDERS);
        page.pushEntryToHistory(ORDERS + "/1");
        web.findViewById(R.id.ll_back).performClick();
        assertEquals("javascript:backToURL()", page.getLastEvaluatedJavascript());
        // A "null" answer from backToURL() means the page named no target, so the screen steps
        // back one history entry.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(ORDERS, view.getUrl());

        // The page names where back goes: that page loads and the history is cleared once it finishes.
        page.pushEntryToHistory(ORDERS + "/2");
        web.findViewById(R.id.ll_back).performClick();
        // A script answer comes JSON-quoted, and the named page is loaded with the token appended.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"https://www.shop.example/m/home\"");
        assertEquals("https://www.shop.example/m/home?app_token=tok-c1-4711", page.getLastLoadedUrl());
        // Clearing happens on onPageFinished, so the history is empty only after this callback;
        // with no history left, the next back finishes the screen.
        page.getWebViewClient().onPageFinished(view, "https://www.shop.example/m/home");
        assertFalse(view.canGoBack());
        web.findViewById(R.id.ll_back).performClick();
        assertTrue(web.isFinishing());

        // Logged out, the token is taken out of the address.
        PrefsStore.clearLoginInfo();
        assertEquals(ORDERS, shadowOf(Pages.webView(Pages.open(ORDERS + "?app_token=old"))).getLastLoadedUrl());
    }

    @Test
    public void mainTabsLoadTheirPagesWithTheToken() {
        PrefsStore.saveToken("tok-c1-4712");
        MainActivity main = AppRunner.launch(MainActivity.class);
        // The nearby tab's address carries empty lng, lat and cityName parameters before the
        // token.
        assertEquals("https://www.shop.example/m/category?app_token=tok-c1-4712", tabUrl(main, R.id.ll_classify));
        assertEquals("https://www.shop.example/wap/storeList?lng=&lat=&cityName=&app_token=tok-c1-4712", tabUrl(main, R.id.ll_nearby));
        assertEquals("https://www.shop.example/m/p/userhome?app_token=tok-c1-4712", tabUrl(main, R.id.ll_account));
    }

    /**
     * Taps a bottom tab, then returns the last URL loaded by the first WebFragment that is not
     * hidden, or null if there is none.
     */
    private static String tabUrl(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        AppRunner.settle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebFragment && !f.isHidden()) return shadowOf(((WebFragment) f).getWebView()).getLastLoadedUrl();
        }
        return null;
    }
}
