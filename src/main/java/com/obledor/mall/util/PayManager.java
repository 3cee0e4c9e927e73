/*
 * Supplies RxJava Func1 steps meant for flatMap. One unwraps a server ResponseInfo into its result
 * string, and two turn an order string into an Alipay or WeChat payment. Each step returns a fresh
 * Observable.create that either emits one value and completes, or errors. The Alipay step uses the
 * Activity held in mActivity and blocks while paying, and the WeChat step only hands the request
 * to the WeChat app.
 */
package com.obledor.mall.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obledor.mall.entity.PayResult;
import com.obledor.mall.entity.ResponseInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PayManager {
    private Activity mActivity;

    public PayManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Kept as a field so callers reuse one instance through getResponseTransformer.
     */
    private Func1<ResponseInfo<String>, Observable<String>> responseTransformer = new Func1<ResponseInfo<String>, Observable<String>>() {
        @Override
        public Observable<String> call(ResponseInfo<String> info) {
            return buildResponseObservable(info);
        }
    };

    public Func1<ResponseInfo<String>, Observable<String>> getResponseTransformer() {
        return responseTransformer;
    }

    private Observable<String> buildResponseObservable(final ResponseInfo<String> response) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Status 1 emits the result. Status -1 errors with the fixed re-login message, and
                // any other status errors with the server's message.
                if (response.getStatus() == 1) {
                    subscriber.onNext(response.getResult());
                    subscriber.onCompleted();
                } else if (response.getStatus() == -1) {
                    subscriber.onError(new Exception("请重新登录"));
                } else {
                    subscriber.onError(new Exception(response.getMsg()));
                }
            }
        });
    }

    private Func1<String, Observable<String>> aliPayTransformer = new Func1<String, Observable<String>>() {
        @Override
        public Observable<String> call(String payInfo) {
            // payV2 runs when flatMap calls this function, not at subscription, and blocks the
            // calling thread until the payment screen returns. Passing true asks for the SDK's
            // loading indicator.
            PayTask payTask = new PayTask(mActivity);
            final Map<String, String> payResultMap = payTask.payV2(payInfo, true);
            Logger.logInfo("aliPay:", payResultMap.toString());
            return buildAliPayObservable(payResultMap);
        }
    };

    public Func1<String, Observable<String>> getAliPayTransformer() {
        return aliPayTransformer;
    }

    private Observable<String> buildAliPayObservable(final Map<String, String> payResultMap) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                PayResult payResult = new PayResult(payResultMap);
                String resultInfo = payResult.getResult();
                // The memo, held in resultStatus, becomes the error message on failure.
                String resultStatus = payResult.getMemo();
                // Only the status string "9000" emits the result info; every other status errors.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    subscriber.onNext(resultInfo);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception(resultStatus));
                }
            }
        });
    }

    private Func1<String, Observable<String>> wechatPayTransformer = new Func1<String, Observable<String>>() {
        @Override
        public Observable<String> call(String payInfo) {
            return buildWechatPayObservable(payInfo);
        }
    };

    public Func1<String, Observable<String>> getWechatPayTransformer() {
        return wechatPayTransformer;
    }

    private Observable<String> buildWechatPayObservable(final String orderInfo) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(mActivity, null);
                    // The app is registered with WeChat before the request is sent.
                    wxapi.registerApp("YOUR_WECHAT_APP_ID");
                    // orderInfo must be JSON with appid, partnerid, prepayid, noncestr, timestamp,
                    // package and sign. A missing key or bad JSON throws JSONException, which goes
                    // to onError.
                    JSONObject data = new JSONObject(orderInfo);
                    PayReq req = new PayReq();
                    req.appId = data.getString("appid");
                    req.partnerId = data.getString("partnerid");
                    req.prepayId = data.getString("prepayid");
                    req.nonceStr = data.getString("noncestr");
                    req.timeStamp = data.getString("timestamp");
                    req.packageValue = data.getString("package");
                    req.sign = data.getString("sign");
                    // A true result from sendReq only means WeChat accepted the request for
                    // launch, so the emitted value marks a started payment, not a completed one.
                    if(wxapi.sendReq(req)){
                        subscriber.onNext("weixin start success");
                        subscriber.onCompleted();
                    }else {
                        subscriber.onError(new Exception("weixin start fail"));
                    }
                } catch (JSONException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

}
