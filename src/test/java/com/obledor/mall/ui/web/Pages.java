/*
 * Test helpers for the web screens. open() launches CommonWebActivity the way UrlRouter does, and
 * fragment() and webView() find its WebFragment and WebView. command() plays a page navigating to
 * an app command URL, started() reports the screen opened next, and login() signs up an account on
 * the stub server and saves its token.
 */
package com.obledor.mall.ui.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.widget.MyWebView;

import org.robolectric.RuntimeEnvironment;

/** Opens in-app pages as UrlRouter does and plays what a page does: navigate to a command URL. */
class Pages {

    static CommonWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        // An empty title is passed, so the page's own title is what the bar shows.
        intent.putExtra("ExtraWebTitle", "");
        intent.putExtra("ExtraWebPath", url);
        return AppRunner.launch(intent);
    }

    static WebFragment fragment(Activity activity) {
        // The cast throws for any activity that is not a CommonWebActivity; the first WebFragment
        // found is returned, and null if there is none.
        for (Fragment f : ((CommonWebActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof WebFragment) return (WebFragment) f;
        }
        return null;
    }

    static MyWebView webView(Activity activity) {
        return fragment(activity).getWebView();
    }

    /** The page navigates to a command URL: the app's WebViewClient takes it. */
    static void command(Activity activity, String url) {
        MyWebView view = webView(activity);
        // Asserting true checks that the app's WebViewClient took the URL rather than leaving it
        // to the WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        AppRunner.settle(100);
    }

    /** The class name of the activity that the given one started last, or null. */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null-safe, so callers can assert that nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A new account on the stub server, logged in on the app. */
    static Endpoints.Account login(String mobile) {
        AppRunner.server();
        // Uses the same fixed password as StoreSteps.login().
        Endpoints.Account account = Endpoints.get().signUp(mobile, "abc12345");
        PrefsStore.saveToken(Endpoints.get().issueToken(account));
        return account;
    }
}
