/*
 * Provides a WebView that, each time a page finishes loading, reads the cookies CookieManager
 * holds for that URL. It logs only whether any were found and stores the cookie string through
 * PrefsStore. All three constructors go through init, so the client is installed however the view
 * is created.
 */
package com.obledor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obledor.mall.util.Logger;
import com.obledor.mall.util.PrefsStore;

public class VerifyCodeView extends WebView {

    /**
     * Kept for the PrefsStore call made inside the inner client.
     */
    private Context mContext;

    public VerifyCodeView(Context context) {
        super(context);
        init(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setWebViewClient(new CookieWebViewClient());
    }

    private class CookieWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // CookieManager returns null when the URL has no cookies. That null is logged as
            // "none" and still passed on to setCookie.
            String cookie = CookieManager.getInstance().getCookie(url);
            // Logs only whether a cookie is present, never its value.
            Logger.logInfo("cookie", cookie == null ? "none" : "set");
            PrefsStore.setCookie(mContext, cookie);
        }
    }
}
