package com.obledor.mall.ui.web;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.stub.WebEndpoints;
import com.obledor.mall.widget.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The served WeChat SDK's classes carry no stack map frames; instrumented, Robolectric writes them.
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String ORDER_PAGE = "https://www.shop.example/m/p/order/pay";

    private static boolean toasted(String text) {
        // Looks only at the latest toast, so an earlier toast with the same text does not satisfy
        // a later wait.
        return AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alipayIsUnpaidUntilTheTestPaysAndThenThePageHearsTheResult() {
        Endpoints.Account account = Pages.login("13900000611");
        String subId = WebEndpoints.placeOrder(account, "雨伞", "29.90");
        CommonWebActivity web = Pages.open(ORDER_PAGE);
        MyWebView view = Pages.webView(web);

        Pages.command(web, "app://pay?type=ALP&orderId=" + subId);
        assertTrue(toasted("no Alipay service in this build: nothing was paid"));
        // The unpaid attempt must not have called payResult() on the page.
        assertNotEquals("javascript:payResult()", shadowOf(view).getLastLoadedUrl());

        // From here PayTask reports the payment as made, so the same command now reaches the page.
        PayTask.setTestPaid(true);
        Pages.command(web, "app://pay?type=ALP&orderId=" + subId);
        // Waits because the payment result arrives after the command returns.
        assertTrue(AppRunner.waitFor(() -> "javascript:payResult()".equals(shadowOf(view).getLastLoadedUrl())));
    }

    @Test
    public void wechatGetsTheOrdersPayDataButWeChatIsNotHere() {
        Endpoints.Account account = Pages.login("13900000612");
        String subId = WebEndpoints.placeOrder(account, "充电宝", "5.00");
        // The pay data parses into WeChat's pay request; the served SDK finds no WeChat to send it to.
        Pages.command(Pages.open(ORDER_PAGE), "app://pay?type=WX&orderId=" + subId);
        assertTrue(toasted("java.lang.Exception: weixin start fail"));
    }
}
