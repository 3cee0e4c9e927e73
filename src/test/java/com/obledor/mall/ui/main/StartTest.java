/*
 * Checks app start and MainActivity's tab handling. The splash screen leads to the guide on the
 * first launch and straight to MainActivity on later ones. A push extra makes MainActivity start
 * the message centre, and after recreation exactly one container fragment is visible. The tab test
 * shows that the messages and account tabs start LoginActivity until a token is saved, while the
 * other tabs swap the fragment shown in R.id.container. It also shows that back must be pressed
 * twice within two seconds to finish MainActivity.
 */
package com.obledor.mall.ui.main;

import static com.obledor.mall.stub.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.guide.GuideActivity;
import com.obledor.mall.ui.guide.SplashActivity;
import com.obledor.mall.ui.hxcec.ConversationListActivity;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.msg.MsgCenterActivity;
import com.obledor.mall.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTheGuideAndLaterLaunchesGoStraightToMain() {
        Activity splash = AppRunner.launch(SplashActivity.class);
        // 3.5 simulated seconds let the splash screen's timed move to the next screen run.
        AppRunner.settle(3500);
        Activity guide = AppRunner.next(splash);
        assertTrue(guide instanceof GuideActivity);
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        AppRunner.settle(500);
        // The pager is set to index 2 and given 500 ms to settle before bt_go is tapped.
        guide.findViewById(R.id.bt_go).performClick();
        assertTrue(AppRunner.next(guide) instanceof MainActivity);

        // The first run's guide pass persists, so a second splash goes directly to MainActivity.
        Activity again = AppRunner.launch(SplashActivity.class);
        AppRunner.settle(3500);
        assertTrue(AppRunner.next(again) instanceof MainActivity);
    }

    @Test
    public void aRecreatedMainShowsOneTabAndAPushOpensTheMessageCentre() {
        AppRunner.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("isPush", true).putExtra("msgPage", 1)).setup();
        List<String> opened = new ArrayList<>();
        // Every intent the pushed MainActivity started is collected by class name, skipping
        // intents without a component. The list doubles as the assertion message, so a failure
        // shows what did start.
        for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) opened.add(i.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(MsgCenterActivity.class.getName()));

        // recreate() rebuilds the activity from its saved state. After a tab switch exactly one
        // container fragment may be visible, so fragments restored by the system must not stay
        // shown beside the new ones.
        MainActivity main = controller.recreate().get();
        click(main, R.id.ll_classify);
        int visible = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.container && !f.isHidden()) visible++;
        }
        assertEquals(1, visible);
        assertTrue(shownUrl(main).endsWith("/m/category"));
    }

    /**
     * Runs the main looper 100 ms so a pending tab transaction commits. Returns the first
     * non-hidden fragment in R.id.container, or null when none is shown.
     */
    private static Fragment shown(MainActivity main) {
        AppRunner.settle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.container && !f.isHidden()) return f;
        }
        return null;
    }

    private static String shownUrl(MainActivity main) {
        return shown(main).getArguments().getString("url");
    }

    @Test
    public void bottomTabsSwitchAndMessagesAndAccountNeedALogin() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        assertTrue(shown(main) instanceof NewHomeFragment);
        click(main, R.id.ll_nearby);
        assertTrue(shownUrl(main).contains("/wap/storeList"));
        click(main, R.id.ll_classify);
        assertTrue(shownUrl(main).endsWith("/m/category"));

        // Drains intents started during launch so each read below sees only the intent of the tap
        // just made.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        click(main, R.id.ll_msg);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        click(main, R.id.ll_account);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Both login redirects leave the previous tab, category, on screen.
        assertTrue(shownUrl(main).endsWith("/m/category"));

        // With a saved token, the same taps show ConversationListActivity in the container and
        // then the user home page.
        PrefsStore.saveToken("token-12345");
        click(main, R.id.ll_msg);
        assertTrue(shown(main) instanceof ConversationListActivity);
        click(main, R.id.ll_account);
        assertTrue(shownUrl(main).endsWith("/m/p/userhome"));
        click(main, R.id.ll_home);
        assertTrue(shown(main) instanceof NewHomeFragment);

        // back twice within two seconds to exit; other keys keep their default handling
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press arms the exit. After 2.1 s that window has passed, so the second
        // press only arms it again. The third, immediately after, finishes the activity.
        AppRunner.settle(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
