/*
 * Helpers for the account tests: typing into fields, waiting for toasts, fetching the image and
 * SMS codes the test server produced, and logging the chat client out between tests. showImageCode
 * must run after the screen has loaded its image URL into the WebView. smsCode finds only codes
 * the server has already logged.
 */
package com.obledor.mall.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.obledor.mall.R;
import com.obledor.mall.stub.AccountEndpoints;
import com.obledor.mall.stub.AppRunner;

import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** What a person does on the account screens, and what the stub server shows them. */
class AccountSteps {
    /**
     * Seeded from the clock so that runs start at different offsets below 50000000. The atomic
     * increment keeps numbers distinct within the JVM.
     */
    private static final AtomicLong MOBILES = new AtomicLong(System.nanoTime() % 50000000L);

    /** A mobile no account of this JVM has yet. */
    static String freshMobile() {
        // Eleven digits, 139 followed by the counter padded to eight, so 1234 gives 13900001234.
        return "139" + String.format("%08d", MOBILES.incrementAndGet());
    }

    static void chatLogout() {
        ChatClient.getInstance().logout(true, new Callback() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the toast (the app's background calls answering), then forgets the toasts. */
    static boolean toast(String text) {
        boolean shown = AppRunner.waitFor(() -> ShadowToast.showedToast(text));
        // Resetting keeps a later call from matching a toast shown for an earlier step.
        ShadowToast.reset();
        return shown;
    }

    /**
     * Robolectric's WebView loads nothing: this does the picture's page load as a browser would
     * (session cookie in CookieManager, then the view's onPageFinished) and returns the code the
     * server drew for that session.
     */
    static String showImageCode(Activity activity) throws Exception {
        WebView view = (WebView) activity.findViewById(R.id.btn_photo_code);
        String url = shadowOf(view).getLastLoadedUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        // Sending the existing cookie ties the drawn code to the app's session, and storing the
        // Set-Cookie answer lets later app requests share it.
        if (cookie != null) http.setRequestProperty("Cookie", cookie);
        http.getInputStream().close();
        String setCookie = http.getHeaderField("Set-Cookie");
        if (setCookie != null) CookieManager.getInstance().setCookie(url, setCookie);
        // Lets the screen's WebViewClient see a finished page load.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        // Keeps only the JSESSIONID value, so a cookie "a=1; JSESSIONID=abc; b=2" gives "abc".
        String session = CookieManager.getInstance().getCookie(url).replaceAll(".*JSESSIONID=([^;]*).*", "$1");
        return AccountEndpoints.get().imageCode(session);
    }

    /** The last SMS code the server logged for the purpose (reg, weixin, pwd) and mobile. */
    static String smsCode(String purpose, String mobile) {
        List<String> log = AppRunner.server().log;
        synchronized (log) {
            // Scanned from the end so that a resent code wins over an older one.
            for (int i = log.size() - 1; i >= 0; i--) {
                if (log.get(i).startsWith("SMS " + purpose + " " + mobile + " ")) {
                    // The code is the last space-separated word of the entry, so "SMS reg
                    // 13900001234 482913" gives "482913".
                    return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
                }
            }
        }
        return null;
    }
}
