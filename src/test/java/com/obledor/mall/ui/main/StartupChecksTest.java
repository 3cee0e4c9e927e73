/*
 * Checks MainActivity's startup requests against the stub server. With needUpgrade set to 1,
 * MainActivity starts UpgradeInfoActivity and finishes. It also stores the photo path, the splash
 * image and the splash settings in PrefsStore. The flag is set back to 0 in finally so later tests
 * see no upgrade, and a splash started afterwards shows the cached image with its skip countdown.
 */
package com.obledor.mall.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.guide.SplashActivity;
import com.obledor.mall.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupChecksTest {

    @Test
    public void mainOpensTheUpgradeNoticeAndCachesThePhotoPathAndTheSplash() {
        AppRunner.server().data.getAsJsonObject("upgradeInfo").addProperty("needUpgrade", 1);
        try {
            MainActivity main = AppRunner.launch(MainActivity.class);
            String base = AppRunner.server().baseUrl();
            // A single wait requires finishing and both stored paths at once, so the checks below
            // read settled values.
            assertTrue(AppRunner.waitFor(() -> main.isFinishing()
                    && !PrefsStore.getPhotoPath(main).isEmpty() && !PrefsStore.getSplashImg(main).isEmpty()));
            // Both stored paths are built on the stub server's base URL. The splash settings are
            // kept as strings, for example splash_time "3".
            assertEquals(base + "/img/", PrefsStore.getPhotoPath(main));
            assertEquals(base + "/img/splash.png", PrefsStore.getSplashImg(main));
            assertEquals("1", PrefsStore.getString(main, "splash_status"));
            assertEquals("3", PrefsStore.getString(main, "splash_time"));
            assertEquals("1", PrefsStore.getString(main, "splash_type"));
            assertEquals("https://www.shop.example/m/goods/1", PrefsStore.getString(main, "splash_route"));

            Intent intent;
            // Started intents are read in order, skipping any other screen MainActivity opened
            // first, until the UpgradeInfoActivity intent.
            do {
                intent = shadowOf(main).getNextStartedActivity();
            } while (!intent.getComponent().getClassName().equals(UpgradeInfoActivity.class.getName()));
            // The notice screen is launched from that very intent and its texts are joined; the
            // joined text is the failure message.
            String notice = AppRunner.texts(AppRunner.launch(intent));
            assertTrue(notice, notice.contains("系统升级维护中") && notice.contains("2026-12-20 02:00"));
        } finally {
            AppRunner.server().data.getAsJsonObject("upgradeInfo").addProperty("needUpgrade", 0);
        }

        // the next start shows the cached image
        Activity splash = AppRunner.launch(SplashActivity.class);
        ImageView image = (ImageView) splash.findViewById(R.id.iv_splash);
        assertTrue(AppRunner.waitFor(() -> image.getDrawable() != null));
        // Once the cached image is set, the skip button already reads 2s.
        assertEquals("跳过(2s)", ((TextView) splash.findViewById(R.id.bt_skip)).getText().toString());
    }
}
