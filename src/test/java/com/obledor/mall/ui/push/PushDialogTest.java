/*
 * Tests PushDialogActivity and the push-click route into CommonWebActivity. popup() builds the
 * JSON message the activity reads from the "mqttMessage" extra and launches it; shown() reads a
 * view's visibility, and tap() taps the popup and returns the screen it started. The first test
 * covers three push types, their layouts and where a tap or close leads. The second opens
 * PushToActivity and checks that a push click's actionUrl becomes the web fragment's "url"
 * argument.
 */
package com.obledor.mall.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.my.RedPacketActivity;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushDialogTest {

    private static Activity popup(String pushType, String type, String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushDialogActivity.class);
        // The JSON is built by concatenation with no escaping, so extra must begin with a comma;
        // for example, "02", "02" and ,"amount":"100" give
        // {"results":{"pushType":"02","type":"02","amount":"100"}}.
        intent.putExtra("mqttMessage", "{\"results\":{\"pushType\":\"" + pushType + "\",\"type\":\"" + type + "\"" + extra + "}}");
        return AppRunner.launch(intent);
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps the popup and returns the screen it opened. */
    private static Intent tap(Activity activity) {
        activity.findViewById(R.id.rl_layout).performClick();
        AppRunner.settle(100);
        assertTrue(activity.isFinishing());
        // The started screen is read from the application's shadow, not the popup's, after
        // asserting that the tap also finished the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void threePushTypesShowTheirLayoutAndATapOpensTheUrlOrTheRedPackets() {
        Activity red = popup("01", "01", "");
        assertEquals(View.VISIBLE, shown(red, R.id.del_btn));
        assertEquals(View.GONE, shown(red, R.id.h5_del_btn));
        assertEquals(View.GONE, shown(red, R.id.llayout_redpack));
        assertEquals(RedPacketActivity.class.getName(), tap(red).getComponent().getClassName());

        Activity reward = popup("02", "02", ",\"amount\":\"100\"");
        assertEquals(View.VISIBLE, shown(reward, R.id.llayout_redpack));
        assertEquals(View.VISIBLE, shown(reward, R.id.share_reward_text));
        assertEquals("100", ((TextView) reward.findViewById(R.id.price_text)).getText().toString());
        // Closing a reward popup through del_btn finishes it without the tap route.
        reward.findViewById(R.id.del_btn).performClick();
        assertTrue(reward.isFinishing());

        Activity newcomer = popup("03", "03", ",\"url\":\"https://www.shop.example/m/newcomer\"");
        assertEquals(View.VISIBLE, shown(newcomer, R.id.llayout_12));
        assertEquals(View.VISIBLE, shown(newcomer, R.id.img_title));
        assertEquals(View.GONE, shown(newcomer, R.id.llayout_redpack));
        Intent web = tap(newcomer);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/m/newcomer", web.getStringExtra("ExtraWebPath"));
    }

    @Test
    public void pushToActivityOpensAndAnXgClickOpensItsActionUrl() {
        assertFalse(AppRunner.launch(PushToActivity.class).isFinishing());

        Intent click = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        // The third argument carries the custom JSON whose actionUrl the web screen is expected to
        // load.
        click.putExtra(XGPushManager.EXTRA_CLICKED_RESULT, new XGPushClickedResult("上新", "新品到店",
                "{\"actionUrl\":\"https://www.shop.example/m/p/goods/7\",\"title\":\"新品\"}"));
        FragmentActivity web = AppRunner.launch(click);
        assertEquals("https://www.shop.example/m/p/goods/7",
                web.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("url"));
    }
}
