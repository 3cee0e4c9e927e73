/*
 * Checks the WeChat pay entry screen against results built the way WeChat sends them. payResult
 * packs a PayResp into a bundle and lets the SDK's MMessageActV2 send it to WXPayEntryActivity. It
 * then returns the intent the shadow app recorded, which the test launches as the entry. A success
 * posts one DeliveryEvent on EventBus and calls payResult() in the open order page, a cancel posts
 * nothing, and both finish the entry. The plain WeChat entry finishes as well.
 */
package com.obledor.mall.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.obledor.mall.R;
import com.obledor.mall.event.DeliveryEvent;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// The served WeChat SDK's classes carry no stack map frames; instrumented, Robolectric writes them.
@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {
    /**
     * Filled by onEvent only while this instance is registered on the default EventBus.
     */
    private final List<DeliveryEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DeliveryEvent event) {
        events.add(event);
    }

    /** The intent WeChat sends back to the pay entry with a pay result, made by the served SDK's own channel. */
    private static Intent payResult(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode in the form the pay entry reads back, so the entry sees the same
        // result that was set here.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Under Robolectric, send's startActivity only records the intent on the application
        // shadow, so it is read back from there.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void payEntryPostsDeliveryOnSuccessAndAlwaysFinishes() {
        // An order pay page is opened first, so the success path has a web view to call
        // payResult() in.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        page.putExtra("ExtraWebPath", "https://www.shop.example/m/p/order/pay");
        WebView view = (WebView) AppRunner.launch(page).findViewById(R.id.web_view);
        // Registered only after the page launches and removed in finally, so only this test's
        // events are counted and a failed assertion leaves nothing subscribed.
        EventBus.getDefault().register(this);
        try {
            Activity paid = AppRunner.launch(payResult(0));
            assertTrue(paid.isFinishing());
            assertEquals(1, events.size());
            assertEquals(2, events.get(0).action);
            assertEquals(0, events.get(0).response.errCode);
            assertEquals("javascript:payResult()", shadowOf(view).getLastLoadedUrl());

            // -2 is WeChat's user-cancel code. The entry still finishes but posts no event, so the
            // count stays at 1.
            Activity cancelled = AppRunner.launch(payResult(-2));
            assertTrue(cancelled.isFinishing());
            assertEquals(1, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Launched after unregistering. The plain entry, given no intent data, must still finish.
        assertTrue(AppRunner.launch(WXEntryActivity.class).isFinishing());
    }
}
