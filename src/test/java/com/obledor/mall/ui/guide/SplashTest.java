/*
 * Tests SplashActivity's countdown, skip button, ad image and notification reminder, using
 * AppRunner to launch activities and move time forward. Values stored in PrefsStore set the
 * countdown length and the ad route, and started() reads which activity the splash opened. Within
 * each test the first splash opens GuideActivity and the next one opens MainActivity.
 */
package com.obledor.mall.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so every call uses up one start.
        // Null means nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String skipLabel(Activity splash) {
        return ((TextView) splash.findViewById(R.id.bt_skip)).getText().toString();
    }

    @Test
    public void statusOneCountsDownTheCachedSecondsOtherStatusesThree() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsStore.setString(app, "splash_status", "1");
        PrefsStore.setString(app, "splash_time", "5");
        Activity splash = AppRunner.launch(SplashActivity.class);
        // With status 1 and 5 stored seconds the label starts one below at 4s and drops by one
        // each second.
        assertEquals("跳过(4s)", skipLabel(splash));
        AppRunner.settle(1000);
        assertEquals("跳过(3s)", skipLabel(splash));
        // At 4.5 s nothing has started yet; by 4.8 s the splash has moved on.
        AppRunner.settle(3500);
        assertNull(started(splash));
        AppRunner.settle(300);
        assertEquals(GuideActivity.class.getName(), started(splash));

        PrefsStore.setString(app, "splash_status", "0");
        Activity again = AppRunner.launch(SplashActivity.class);
        // Any status other than 1 uses three seconds, shown as 2s at first.
        assertEquals("跳过(2s)", skipLabel(again));
        AppRunner.settle(3000);
        assertEquals(MainActivity.class.getName(), started(again));
    }

    @Test
    public void skipEntersAtOnceAndTheImageOpensMainThenTheCachedRoute() {
        Activity splash = AppRunner.launch(SplashActivity.class);
        splash.findViewById(R.id.bt_skip).performClick();
        assertEquals(GuideActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
        // Lets the finishing splash settle before the next launch.
        AppRunner.settle(100);

        PrefsStore.setString(RuntimeEnvironment.getApplication(), "splash_route", "https://www.shop.example/m/goods/7");
        Activity ad = AppRunner.launch(SplashActivity.class);
        ad.findViewById(R.id.iv_splash).performClick();
        // the newest start comes first: the page, started after MainActivity
        Intent page = shadowOf(ad).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.shop.example/m/goods/7", page.getStringExtra("ExtraWebPath"));
        // The MainActivity start is taken second, after the page has been consumed.
        assertEquals(MainActivity.class.getName(), started(ad));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void notificationsOffShowTheReminderBeforeTheCountdown() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        // Built through the controller rather than AppRunner.launch, so the test can pause and
        // resume it later.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity splash = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("通知打开提醒", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
        // Four seconds pass with the dialog open and nothing started, which shows the countdown
        // waits for the dialog.
        AppRunner.settle(4000);
        assertNull(started(splash));
        dialog.findViewById(R.id.bt_update).performClick();
        // The confirm button opens the general settings screen, not the app's own details page.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());

        // back from the settings with notifications on: the dialog goes and the countdown runs
        shadowOf(notifications).setNotificationsEnabled(true);
        // Pausing and resuming makes the splash check the notification setting again.
        controller.pause().resume();
        assertFalse(dialog.isShowing());
        AppRunner.settle(3100);
        assertEquals(GuideActivity.class.getName(), started(splash));

        // cancelling the reminder starts the countdown as well
        shadowOf(notifications).setNotificationsEnabled(false);
        Activity again = AppRunner.launch(SplashActivity.class);
        // bt_cancle is the layout's own id for the cancel button; clicking it closes the reminder.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancle).performClick();
        AppRunner.settle(3100);
        // This is the second splash in the test, so it leads to MainActivity after the
        // three-second countdown.
        assertEquals(MainActivity.class.getName(), started(again));
    }
}
