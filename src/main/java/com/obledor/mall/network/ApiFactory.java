/*
 * Hands out lazily created, cached Retrofit proxies for the mall's HTTP interfaces. Each proxy
 * returns RxJava Observables, and Gson parses their JSON bodies. There are two Retrofit instances:
 * one on HttpClients.client, and one on HttpClients.sendCookieClient, which attaches the stored
 * cookie and saves cookies from replies. Only AccountApi uses the second. Each getter builds its
 * Retrofit on first need and then reuses the cached proxy, so SERVER is read when that Retrofit is
 * built and later changes to it reach no existing instance.
 */
package com.obledor.mall.network;

import com.obledor.mall.network.api.AccountApi;
import com.obledor.mall.network.api.HomeApi;
import com.obledor.mall.network.api.LaunchApi;
import com.obledor.mall.network.api.PaymentApi;
import com.obledor.mall.network.api.RedPacketApi;
import com.obledor.mall.network.api.StoreApi;
import com.obledor.mall.network.api.SystemMsgApi;
import com.obledor.mall.network.api.UploadApi;
import com.obledor.mall.network.api.UserApi;
import com.obledor.mall.network.api.UserMsgApi;
import com.obledor.mall.network.api.VersionApi;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    /**
     * The server address: the system property "mall.server" when set, else the mall's host.
     */
    public static String SERVER = System.getProperty("mall.server", "https://www.shop.example");
    /**
     * This adapter lets interface methods return rx.Observable. Both Retrofit instances share it
     * and the Gson converter below.
     */
    private static CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();
    private static Converter.Factory converterFactory = GsonConverterFactory.create();
    /**
     * Built on the first getRetrofit call and then kept. Every interface except AccountApi is
     * created from it.
     */
    private static Retrofit retrofit;
    private static Retrofit sendCookieRetrofit;
    private static VersionApi versionApi;
    private static HomeApi homeApi;
    private static AccountApi accountApi;
    private static UserApi userApi;
    private static PaymentApi paymentApi;
    private static SystemMsgApi systemMsgApi;
    private static UserMsgApi userMsgApi;
    private static RedPacketApi redPacketApi;
    private static LaunchApi launchApi;
    private static UploadApi uploadApi;
    private static StoreApi storeApi;

    /**
     * Interface paths begin with "/", so Retrofit resolves them from the host root and any path in
     * SERVER is dropped. The first call also runs HttpClients' static setup, which passes
     * MallApplication.getInstance() to getSharedPreferences, so that must already return a
     * context.
     */
    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(HttpClients.client)
                    .baseUrl(SERVER)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build();
        }
        return retrofit;
    }

    /**
     * Same settings as getRetrofit apart from the client. Requests therefore carry the stored
     * cookie, and any LS_TOKEN in a Set-Cookie reply is saved or cleared.
     */
    private static Retrofit getSendCookieRetrofit() {
        if (sendCookieRetrofit == null) {
            sendCookieRetrofit = new Retrofit.Builder()
                    .client(HttpClients.sendCookieClient)
                    .baseUrl(SERVER)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build();
        }
        return sendCookieRetrofit;
    }

    /**
     * Every getter follows this pattern: create the proxy on the first call, then return the
     * cached instance on each later call.
     */
    public static VersionApi getVersionApi() {
        if (versionApi == null) {
            versionApi = ApiFactory.getRetrofit().create(VersionApi.class);
        }
        return versionApi;
    }

    public static HomeApi getHomeApi() {
        if (homeApi == null) {
            homeApi = ApiFactory.getRetrofit().create(HomeApi.class);
        }
        return homeApi;
    }

    public static AccountApi getAccountApi() {
        if (accountApi == null) {
            accountApi = ApiFactory.getSendCookieRetrofit().create(AccountApi.class);
        }
        return accountApi;
    }

    public static UserApi getUserApi() {
        if (userApi == null) {
            userApi = ApiFactory.getRetrofit().create(UserApi.class);
        }
        return userApi;
    }

    /**
     * Reads and fills the same userApi field as getUserApi, so both getters return one shared
     * proxy.
     */
    public static UserApi getUserApi2() {
        if (userApi == null) {
            userApi = ApiFactory.getRetrofit().create(UserApi.class);
        }
        return userApi;
    }

    /**
     * Built on the plain client, which adds no cookie. PaymentApi.requestPayment therefore takes
     * the cookie as an explicit header argument.
     */
    public static PaymentApi getPaymentApi() {
        if (paymentApi == null) {
            paymentApi = ApiFactory.getRetrofit().create(PaymentApi.class);
        }
        return paymentApi;
    }

    public static SystemMsgApi getSystemMsgApi() {
        if (systemMsgApi == null) {
            systemMsgApi = ApiFactory.getRetrofit().create(SystemMsgApi.class);
        }
        return systemMsgApi;
    }

    public static UserMsgApi getUserMsgApi() {
        if (userMsgApi == null) {
            userMsgApi = ApiFactory.getRetrofit().create(UserMsgApi.class);
        }
        return userMsgApi;
    }

    public static RedPacketApi getRedPacketApi() {
        if (redPacketApi == null) {
            redPacketApi = ApiFactory.getRetrofit().create(RedPacketApi.class);
        }
        return redPacketApi;
    }

    public static LaunchApi getLaunchApi() {
        if (launchApi == null) {
            launchApi = ApiFactory.getRetrofit().create(LaunchApi.class);
        }
        return launchApi;
    }

    public static UploadApi getUploadApi() {
        if (uploadApi == null) {
            uploadApi = ApiFactory.getRetrofit().create(UploadApi.class);
        }
        return uploadApi;
    }

    public static StoreApi getStoreApi() {
        if (storeApi == null) {
            storeApi = ApiFactory.getRetrofit().create(StoreApi.class);
        }
        return storeApi;
    }
}
