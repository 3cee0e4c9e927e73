// Stand-in for Alipay SDK's app.PayTask (served as com.alipay.sdk:alipaysdk-android, but its payV2
// needs Alipay's servers and app: it starts its pay activity and waits on it forever here). No payment
// is made: payV2 answers unpaid unless a test's own setTestPaid(true) call pays the next order.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean testPaid;

    /**
     * The activity is dropped; Alipay's PayTask uses it to start its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Tests only: the next payV2 call pays its order (then payments fail again). */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * Pays the order string (URL-encoded key=value pairs joined by '&', biz_content holding
     * out_trade_no and total_amount): resultStatus "9000" with the trade in result when paid, else "4000".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // showLoading is ignored here; Alipay's payV2 shows a loading view when it is true.
        Map<String, String> out = new HashMap<>();
        boolean paid = testPaid;
        testPaid = false;
        if (!paid) {
            out.put("resultStatus", "4000");
            out.put("result", "");
            out.put("memo", "no Alipay service in this build: nothing was paid");
            return out;
        }
        try {
            String content = "";
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("biz_content=")) content = URLDecoder.decode(pair.substring(12), "UTF-8");
            }
            JSONObject biz = new JSONObject(content);
            JSONObject trade = new JSONObject()
                    .put("code", "10000")
                    .put("msg", "Success")
                    .put("out_trade_no", biz.optString("out_trade_no"))
                    .put("total_amount", biz.optString("total_amount"));
            out.put("resultStatus", "9000");
            out.put("result", new JSONObject().put("alipay_trade_app_pay_response", trade).toString());
            out.put("memo", "");
        } catch (JSONException | UnsupportedEncodingException e) {
            out.put("resultStatus", "4001");
            out.put("result", "");
            out.put("memo", "订单参数错误");
        }
        return out;
    }
}
