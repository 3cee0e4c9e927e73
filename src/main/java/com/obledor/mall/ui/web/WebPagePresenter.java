/*
 * Bridges a web page and the native app for one web screen. syncPageState asks four JavaScript
 * functions in the page for answers and applies them to the view, while handleUrl sends app URLs
 * by host to navigation, sharing, customer-service chat, payment, withdrawal, logout and
 * page-function handlers. All work goes through the single WebPageView held for the presenter's
 * life, and many branches act only when that view's activity is a CommonWebActivity. Network calls
 * run on the io scheduler and deliver on the main thread; the payment chains cast the view to
 * RxFragment so that they end when the fragment is destroyed.
 */
package com.obledor.mall.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.entity.JsCallAppFunction;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.util.PayManager;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.util.ToastUtil;
import com.obledor.mall.ui.hxcec.CecLoginActivity;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.login.NewRegisterActivity;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.ui.my.RedPacketActivity;
import com.obledor.mall.ui.opencompany.ShopTypeActivity;
import com.obledor.mall.widget.MyWebView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Presenter类
 */
public class WebPagePresenter implements WebContract.WebPresenter {

    /**
     * Supplies the web view, activity, context, loading states and lifecycle binding; it is set
     * once in the constructor and never replaced.
     */
    private final WebContract.WebPageView view;

    public WebPagePresenter(WebContract.WebPageView view) {
        this.view = view;
    }

    /**
     * Fetched from the view on every call rather than cached, so each handler tests the activity
     * the view holds at that moment.
     */
    private Activity getActivity() {
        return view.getActivity();
    }
    /**
     * 处理页面显示逻辑
     */
    @Override
    public void syncPageState() {
        // The four scripts answer asynchronously, each in its own callback, so their effects can
        // land in any order after this method returns.
        MyWebView webView = view.getWebView();
        //设置返回键的状态
        webView.evaluateJavascript("javascript:openWithSameWindow()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // evaluateJavascript returns the result JSON-encoded, so a missing function or a
                // null result arrives as the text "null". Only the exact answer "true" enables the
                // back control, and nothing here ever disables it.
                if (!TextUtils.isEmpty(s) && !s.equals("null")) {
                    if (s.equals("true")) {
                        view.setBackEnabled(true);
                    }
                }
                // stopRefreshing runs whatever the page answered, but only after the answer arrives.
                view.stopRefreshing();
            }

        });
        //设置分享内容
        webView.evaluateJavascript("javascript:getShareUrl()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (!TextUtils.isEmpty(s) && !s.equals("null")) {
                    // A JavaScript string comes back wrapped in double quotes, so the first and
                    // last characters are cut: the answer "\"abc\"" becomes abc, which is shared
                    // with type 1 and empty extras.
                    s = s.substring(1, s.length() - 1);
                    if (getActivity() instanceof CommonWebActivity) {
                        ((CommonWebActivity) getActivity()).share2(s, "", "", 1,"",false,"");
                    }
                }
            }
        });
        //设置导航条是否显示
        webView.evaluateJavascript("javascript:isNeedTopBar()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (getActivity() instanceof CommonWebActivity) {
                    // "true" hides the navigation bar, and any other answer, including "null" from
                    // a page without the function, shows it.
                    if (s.equals("true")) {
                        ((CommonWebActivity) getActivity()).hideNavigationBar();
                    } else {
                        ((CommonWebActivity) getActivity()).showNavigationBar();
                    }
                }
            }
        });
        //下拉刷新是否可用
        webView.evaluateJavascript("javascript:isBackToFinish()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (getActivity() instanceof CommonWebActivity) {
                    // Pull-to-refresh is enabled only on "true" and disabled otherwise; outside a
                    // CommonWebActivity the refresh state is left as it was.
                    if (s.equals("true")) {
                        view.setRefreshEnabled(true);
                    } else {
                        view.setRefreshEnabled(false);
                    }
                }
            }

        });
    }

    /**
     * Dispatches on the URL host alone; scheme and path are not checked. For example, host pay
     * with query type=WX&orderId=12 reaches handlePay. True is returned for every URL, including
     * hosts that match no branch, so every URL passed in is reported as handled.
     */
    @Override
    public boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        MyWebView webView = view.getWebView();
        if (host.equals("goHomePage")) {// 首页
            if (getActivity() instanceof CommonWebActivity) {
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                view.finish();
            }
            // Posted whether or not the host is a CommonWebActivity, even when no navigation
            // happened.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CountEvent(1));
        } else if (host.equals("refreshPage")) {// 刷新页面
            webView.reload();
        } else if (host.equals("logout")) {// 退出
            // The server logout request takes the token before the local login data is cleared.
            logout();
            performLogout();
        } else if (host.equals("goback")) {// 返回
            // Inside a CommonWebActivity the activity performs the back step; elsewhere the web
            // view's own history is used if a web view exists.
            if (getActivity() instanceof CommonWebActivity) {
                ((CommonWebActivity) getActivity()).goBack();
            } else if(view.getWebView() != null){
                view.getWebView().goBack();
            }
        } else if (host.equals("getHxOrderInfo")) {// 环信客服
            handleHxOrder(uri);
        } else if (host.equals("getShareObj")) {
            handleShare(uri);
        } else if (host.equals("goShopcart")) {
            // 打开购物车
            UrlRouter.openLink("https://www.shop.example/shop_m/shopcart", view.getContext());
        } else if (host.equals("login")) {
            if (getActivity() instanceof CommonWebActivity) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                view.finish();
            }
        } else if (host.equals("register")) {
            if (getActivity() instanceof CommonWebActivity) {
                getActivity().startActivity(new Intent(getActivity(), NewRegisterActivity.class));
                view.finish();
            }
        } else if (host.equals("pay")) {
            if (getActivity() instanceof CommonWebActivity) {
                handlePay(uri);
            }
        } else if (host.equals("myRedPacket")) {
            // Unlike login, register and setUpStore, this screen opens from any host activity, and
            // the current screen is not finished.
            getActivity().startActivity(new Intent(getActivity(), RedPacketActivity.class));
        } else if(host.equals("goBackWithdrawal")) {
            handleWithdrawal(uri);
        }else if(host.equals("setUpStore")) {
            if (getActivity() instanceof CommonWebActivity) {
                getActivity().startActivity(new Intent(getActivity(), ShopTypeActivity.class));
                view.finish();
            }
        } else if (host.equals("getContacts")) {// 商家地址本授权
           view.clearHistory();
        } else if(host.equals("jsCallAppFunction")){
            handleJsCallAppFunction(url);
        }
        return true;
    }

    /**
     * 处理方法调用
     */
    private void handleJsCallAppFunction(String url) {
        // The JSON payload sits after the first '#'. For a URL ending in
        // #{"functionName":"getLocation","isReturn":...}, parts[1] is that JSON text, which Gson
        // maps onto JsCallAppFunction.
        String[] parts = url.split("#");
        Gson gson = new Gson();
        JsCallAppFunction callAppFunction = gson.fromJson(parts[1],JsCallAppFunction.class);
        // Only getLocation is acted on, and its isReturn value goes to setLoadProgress; other
        // function names are ignored.
        if (callAppFunction.getFunctionName().equals("getLocation")) {// 启动GPS定位
            view.setLoadProgress(callAppFunction.getIsReturn());
        }
    }


    /**
     * 处理提现逻辑
     */
    private void handleWithdrawal(Uri uri) {
        // Each value is null when its parameter is absent, and both are passed to the view
        // unchanged.
        String predepositUrl = uri.getQueryParameter("predepositUrl");
        String withdrawalUrl = uri.getQueryParameter("withdrawalUrl");
        view.setUrlTitle(predepositUrl, withdrawalUrl);
    }

    /**
     * 处理支付逻辑
     */
    private void handlePay(Uri uri) {
        // type both selects the payment channel and is sent as payTypeId, while orderId is sent as
        // subIds.
        String type = uri.getQueryParameter("type");
        String orderId = uri.getQueryParameter("orderId");
        HashMap<String, String> params = new HashMap<>();
        params.put("subIds", orderId);
        params.put("payTypeId", type);
        String token = PrefsStore.getToken();
        // The token is added only when one is stored, so a request without a login carries just
        // subIds and payTypeId.
        if (!TextUtils.isEmpty(token)) params.put("app_token", token);

        PayManager payManager = new PayManager(getActivity());
        // A type other than ALP or WX sends no request and shows nothing; calling equals on the
        // constant keeps a missing type from throwing.
        if ("ALP".equals(type)) {
            payWithAlipay(params, payManager, "");
        } else if ("WX".equals(type)) {
            payWithWeChat(params, payManager, "");
        }
    }

    /**
     * 通知页面支付结果
     */
    @Override
    public void notifyPayResult() {
        // Loading a javascript: URL runs payResult in the current page. The Alipay path calls this
        // directly, and the method is also exposed through the contract.
        view.getWebView().loadUrl("javascript:payResult()");
    }

    /**
     * 上传联系方式到服务端
     */
    @Override
    public void uploadContacts() {
        HashMap<String, String> params = new HashMap<>();
        // The current page URL is sent as contactsInfo, together with the stored token.
        params.put("contactsInfo", view.getCurrentUrl());
        params.put("app_token", PrefsStore.getToken());
        // The request is bound to the view's lifecycle, so the subscription is dropped when the
        // view's lifecycle ends.
        ApiFactory.getHomeApi()
                .uploadContacts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure restores the content view, while a response hides the loading
                        // indicator instead.
                        view.showContent();
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        view.hideLoading();
                        try {
                            String str = response.string();
                            JSONObject jsonObject = new JSONObject(str);
                            String status = jsonObject.getString("status");
                            // Only status "0000" stores contacts id "1". Any other status, or a
                            // body that cannot be read as JSON, leaves it unchanged, and the error
                            // is only printed.
                            if (status.equals("0000")) {
                                PrefsStore.setContactsId(getActivity(), "1");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * The payment request passes through PayManager's response transformer and then its WeChat
     * transformer. The cast requires the view to be an RxFragment. handlePay passes an empty
     * cookie.
     */
    private void payWithWeChat(HashMap<String, String> params, final PayManager payManager, String cookie) {
        view.showLoading();
        ApiFactory.getPaymentApi().requestPayment(cookie, params).flatMap(payManager.getResponseTransformer())
                .flatMap(payManager.getWechatPayTransformer())
                .subscribeOn(Schedulers.io()).compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The user sees the full toString of the error, including its class name.
                        ToastUtil.showLong(throwable.toString());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(String response) {
                        // The page is told the result once WeChat answers: WXPayEntryActivity posts
                        // DeliveryEvent(2) to WebFragment, which calls notifyPayResult().
                        view.hideLoading();
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void payWithAlipay(final HashMap<String, String> payParams, final PayManager payManager, String cookie) {
        view.showLoading();
        // Same chain as the WeChat path, but with the Alipay transformer. The loading indicator is
        // hidden on next, on error and on completion, so it clears however the chain ends.
        ApiFactory.getPaymentApi()
                .requestPayment(cookie, payParams)
                .flatMap(payManager.getResponseTransformer())
                .flatMap(payManager.getAliPayTransformer())
                .subscribeOn(Schedulers.io())
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String response) {
                        view.hideLoading();
                        // Once the transformed stream emits, the page is told directly by running
                        // payResult.
                        notifyPayResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ToastUtil.showLong(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * 分享
     */
    private void handleShare(Uri uri) {
        // The share link is rebuilt from query parameters. For example, url=u, shareId=7, logId=9
        // and id=3 give u?shareId=7&logId=9&id=3, and a missing parameter appears as the text
        // null. The title parameter is passed as the content, and shareTopText is passed as the
        // title.
        String shareUrl = uri.getQueryParameter("url");
        String shareId = uri.getQueryParameter("shareId");
        String img = uri.getQueryParameter("img");
        String prod = uri.getQueryParameter("prod");
        String logId = uri.getQueryParameter("logId");
        String content = uri.getQueryParameter("title");
        String id = uri.getQueryParameter("id");
        String title = uri.getQueryParameter("shareTopText");
        boolean isGoodsShare = uri.getBooleanQueryParameter("isGoodsShare",false);
        if (getActivity() instanceof CommonWebActivity) {
            ((CommonWebActivity) getActivity()).share2(shareUrl + "?shareId=" + shareId + "&logId=" + logId + "&id=" + id, img, prod, 2, content, isGoodsShare,title);
        }
    }

    /**
     * 环信客服
     */
    private void handleHxOrder(Uri uri) {
        // Without a login the user is sent to LoginActivity, and the order details are dropped.
        if (PrefsStore.isLoggedIn()) {
            String orderId = uri.getQueryParameter("id");
            String orderName = uri.getQueryParameter("name");
            String orderPrice = uri.getQueryParameter("price");
            String orderImg = uri.getQueryParameter("img");
            String orderUrl = uri.getQueryParameter("url");
            String imgBaseUrl = PrefsStore.getPhotoPath(getActivity());
            Intent intent = new Intent(getActivity(), CecLoginActivity.class);
            intent.putExtra("orderName", orderName);
            intent.putExtra("orderPrice", orderPrice);
            // The image value is joined to the stored photo path by plain concatenation; for
            // example, path p/ and img a.jpg give p/a.jpg.
            intent.putExtra("orderImg", imgBaseUrl + orderImg);
            intent.putExtra("orderUrl", orderUrl);
            intent.putExtra("orderId", orderId);
            getActivity().startActivity(intent);
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void logout() {
        HashMap<String, Object> params = new HashMap<>();
        String token = PrefsStore.getToken();
        // The token goes both as the first argument and as app_token in the body. Errors are
        // ignored and no lifecycle binding is applied, so the request runs on even if the screen
        // closes.
        params.put("app_token", token);
        ApiFactory.getUserApi().logout(PrefsStore.getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(ResponseBean response) {
                        // Only status "0000" shows the success toast; any other status is silent.
                        if (response.getStatus().equals("0000")) {
                            ToastUtil.showToast("账号退出成功，请重新登录！", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 退出账户的善后处理
     */
    private void performLogout() {
        // Local state is cleared in this order: stored login info, the web view's cookies,
        // CountEvents 1 and 2 on the default EventBus, then the is_save flag.
        PrefsStore.clearLoginInfo();
        view.getWebView().clearCookies();
        org.greenrobot.eventbus.EventBus.getDefault().post(new CountEvent(1));
        org.greenrobot.eventbus.EventBus.getDefault().post(new CountEvent(2));
        PrefsStore.setBoolean(view.getContext(), "is_save", false);
        try {
            // The chat logout runs only if a chat session existed, and its callbacks do nothing.
            // Any exception is logged rather than thrown, so LoginActivity is still started.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                ChatClient.getInstance().logout(true, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
            }
        } catch (Exception e) {
            Log.e("ChatClient", e.toString());
        }
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
