/*
 * Builds the OkHttp clients that the Retrofit layer runs on. All of them share one 10 MiB response
 * cache and one header interceptor, which sets the User-Agent and forces cached answers while
 * offline. CookieAddInterceptor copies the stored cookie string into each request.
 * CookieSaveInterceptor reads Set-Cookie replies, saves or clears the LS_TOKEN value, and records
 * an error taken from the Location header. Static fields initialise in textual order, so the cache
 * and header interceptor must stay declared above the clients that use them.
 */
package com.obledor.mall.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.obledor.mall.MallApplication;
import com.obledor.mall.ui.login.RegisterContract;
import com.obledor.mall.util.AppContext;
import com.obledor.mall.util.DeviceInfoUtil;
import com.obledor.mall.util.Logger;
import com.obledor.mall.util.NetworkUtil;
import com.obledor.mall.util.PrefsStore;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class HttpClients {
    private static File cacheDir = new File(AppContext.getCacheDir(), "responses");
    /**
     * 10 * 1024 * 1024 = 10485760 bytes. This single Cache instance is handed to all three clients
     * below.
     */
    private static Cache responseCache = new Cache(cacheDir, 10 * 1024 * 1024);

    private static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            PrefsStore.getToken();
            // Offline, FORCE_CACHE makes OkHttp answer only from the cache, returning a 504 when
            // nothing is stored. Online, only the User-Agent header is replaced.
            if (!NetworkUtil.isNetworkAvailable(MallApplication.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .header("User-Agent", "mfsc_interface_mfsc_android v_" + DeviceInfoUtil.getAppVersionName(MallApplication.getInstance()))
                        .build();
            } else {
                request = request.newBuilder()
                        .header("User-Agent", "mfsc_interface_mfsc_android v_" + DeviceInfoUtil.getAppVersionName(MallApplication.getInstance()))
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            // Connectivity is checked again after the call, so the header rewrite follows the
            // state at this moment, which can differ from the check that shaped the request.
            if (NetworkUtil.isNetworkAvailable(MallApplication.getInstance())) {
                String cacheControl = "public, max-age=" + 0;
                originalResponse = originalResponse.newBuilder().header("Cache-Control", cacheControl).removeHeader("Pragma").build();
            } else {
                // 60 * 60 * 24 * 28 = 2419200 seconds, so an offline response is marked usable for
                // up to 28 days past expiry.
                int maxStale = 60 * 60 * 24 * 28;
                originalResponse = originalResponse.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale).removeHeader("Pragma").build();
            }
            return originalResponse;
        }
    };

    /**
     * Redirects are not followed, so 3xx replies reach callers with their Location header intact.
     * Connecting may take up to 1 minute, and reading or writing up to 10 minutes each.
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .followRedirects(false)
            .addInterceptor(headerInterceptor)
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(10, TimeUnit.MINUTES)
            .readTimeout(10, TimeUnit.MINUTES)
            .cache(responseCache)
            .connectionPool(RegisterContract.getConnectionPool())
            .build();

    public static OkHttpClient receiveCookieClient = new OkHttpClient.Builder()
            .followRedirects(false)
            .addInterceptor(headerInterceptor)
            .addInterceptor(new CookieSaveInterceptor(MallApplication.getInstance()))
            .cache(responseCache)
            .build();

    /**
     * Interceptors run in the order added. The header interceptor is outermost,
     * CookieAddInterceptor adds the cookie next, and CookieSaveInterceptor, innermost, sees the
     * reply before its Cache-Control is rewritten.
     */
    public static OkHttpClient sendCookieClient = new OkHttpClient.Builder()
            .followRedirects(false)
            .addInterceptor(headerInterceptor)
            .addInterceptor(new CookieAddInterceptor(MallApplication.getInstance(), "ch"))
            .addInterceptor(new CookieSaveInterceptor(MallApplication.getInstance()))
            .cache(responseCache)
            .build();

    public static class CookieSaveInterceptor implements Interceptor {
        private Context context;
        SharedPreferences cookiePrefs;

        public CookieSaveInterceptor(Context context) {
            this.context = context;
            cookiePrefs = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            if (chain == null) {
                Logger.logInfo("http", "Receivedchain == null");
            }
            Response originalResponse = chain.proceed(chain.request());
            Logger.logInfo("http", "originalResponse" + originalResponse.toString());
            //这里获取请求返回的cookie
            if (!originalResponse.headers("set-cookie").isEmpty()) {
                final StringBuffer cookieBuffer = new StringBuffer();
                // Observable.from with no scheduler emits synchronously inside subscribe, so
                // cookieBuffer is complete before the log line below runs.
                Observable.from(originalResponse.headers("set-cookie"))
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                return stripCookieAttributes(s);
                            }

                            public String stripCookieAttributes(String cookieHeader) {
                                // Keeps the text before the first ';', so "LS_TOKEN=abc123;
                                // Path=/; HttpOnly" becomes "LS_TOKEN=abc123".
                                return cookieHeader.split(";")[0];
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String cookie) {
                                handleCookieValue(cookie);
                            }

                            public void handleCookieValue(String cookie) {
                                if (cookie.contains("LS_TOKEN=")) {
                                    // split drops trailing empty strings. "LS_TOKEN=abc123" gives
                                    // two parts, but "LS_TOKEN=" gives one and a value containing
                                    // '=' gives three; both of those take the Location branch.
                                    String[] cookies = cookie.split("=");
                                    if (cookies.length == 2) {
                                        String token = cookies[1];
                                        // A value of five or more characters is stored as the
                                        // token. "LS_TOKEN=abcd" has only four, so the saved login
                                        // info is cleared.
                                        if (token.length() > 4) {
                                            PrefsStore.saveToken(token);
                                        } else {
                                            PrefsStore.clearLoginInfo();
                                        }
                                    } else {
                                        // The Location header survives because redirects are not
                                        // followed. getQueryParameter returns null when the error
                                        // parameter is absent, and that null is what gets stored.
                                        List<String> locations = originalResponse.headers("location");
                                        if (locations.size() > 0) {
                                            Uri locationUri = Uri.parse(locations.get(0));
                                            String error = locationUri.getQueryParameter("error");
                                            PrefsStore.setErrorMessage(CookieSaveInterceptor.this.context, error);
                                        }
                                    }
                                }
                                // only the cookie name is logged, never its value
                                cookieBuffer.append(cookie.split("=")[0]).append(";");
                            }
                        });
                Logger.logInfo("http", "ReceivedCookiesInterceptor:" + cookieBuffer.toString());
            }
            return originalResponse;
        }
    }

    /**
     * Adds one cookie header holding PrefsStore.getCookie's string. addHeader appends, so any
     * cookie header already on the request stays alongside it.
     */
    public static class CookieAddInterceptor implements Interceptor {
        private Context context;
        private String lang;

        public CookieAddInterceptor(Context context, String lang) {
            this.context = context;
            this.lang = lang;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            if (chain == null) {
                Logger.logInfo("http", "Addchain == null");
            }
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("cookie", PrefsStore.getCookie(context));
            return chain.proceed(builder.build());
        }
    }
}
