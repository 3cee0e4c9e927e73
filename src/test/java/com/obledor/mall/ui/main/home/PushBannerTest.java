/*
 * Posts MqttEvents on the default EventBus to the home fragment inside MainActivity. Action 1
 * shows a banner that hides itself after about four seconds; action 2 speaks the message through
 * TextToSpeech. push() builds the message with lenient Gson and pads the image path with spaces.
 * Removing the fragment must unregister it from the bus and shut the speech engine down.
 */
package com.obledor.mall.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obledor.mall.R;
import com.obledor.mall.entity.MqttMsg;
import com.obledor.mall.event.MqttEvent;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.web.CommonWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class PushBannerTest {

    private static MqttEvent push(int action, String content) {
        MqttEvent event = new MqttEvent(action);
        // The imgUrl has spaces around it, and the image assertion later expects the address
        // without them.
        event.setMessage(new Gson().fromJson("{results:{imgUrl:' home/push_order.png ', content:'" + content
                + "', redirectUrl:'https://www.shop.example/m/p/order/88', message:'您有新的订单，请及时处理'}}", MqttMsg.class));
        return event;
    }

    @Test
    public void aBannerPushShowsForFourSecondsAndOpensItsUrlAndAVoicePushIsSpoken() {
        Home home = Home.open(true);
        View banner = home.view(R.id.push_llayout);
        assertEquals(View.GONE, banner.getVisibility());

        // The start time is taken before the post, so the measured time covers the whole time the
        // banner is shown.
        long start = System.currentTimeMillis();
        EventBus.getDefault().post(push(1, "订单88已发货"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("订单88已发货", ((TextView) home.view(R.id.push_msg_text)).getText().toString());
        // a second banner push while one shows is skipped
        EventBus.getDefault().post(push(1, "订单89已发货"));
        assertEquals("订单88已发货", ((TextView) home.view(R.id.push_msg_text)).getText().toString());
        Home.started();
        // Tapping the banner opens its redirect URL in CommonWebActivity.
        Home.tap(banner);
        assertEquals(CommonWebActivity.class.getName(), Home.started().getComponent().getClassName());
        assertEquals(Home.picture("home/push_order.png"), Home.image(home.view(R.id.push_msg_img)));

        assertTrue(AppRunner.waitFor(() -> banner.getVisibility() == View.GONE));
        // At least 3900 ms of wall time must pass before the banner hides, which checks the
        // four-second display with some room for 50 ms settling steps.
        assertTrue(System.currentTimeMillis() - start >= 3900);
        // Once the first banner has hidden, a new banner push shows again.
        EventBus.getDefault().post(push(1, "订单90已发货"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("订单90已发货", ((TextView) home.view(R.id.push_msg_text)).getText().toString());

        EventBus.getDefault().post(push(2, "语音"));
        // This is the last TextToSpeech instance created, which is the one the fragment used for
        // the voice push.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("您有新的订单，请及时处理", shadowOf(speech).getLastSpokenText());

        // commitNow runs the fragment's teardown immediately, so the unregister and shutdown can
        // be checked right after.
        home.main.getSupportFragmentManager().beginTransaction().remove(home.fragment).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(home.fragment));
        assertTrue(shadowOf(speech).isShutdown());
    }
}
