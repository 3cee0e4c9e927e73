// The start command (see README): runs the app in Robolectric against the stub server, from the
// launcher intent through the splash countdown, printing each screen's texts and writing its PNG.
package com.obledor.mall.stub;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppRunner.launch(launcher);
        for (int i = 0; screen != null && i < 4; i++) {
            show(screen);
            // lets a countdown run on (the splash screen's is 3 s)
            AppRunner.settle(4000);
            Activity next = AppRunner.next(screen);
            if (next == null && screen.getClass().getSimpleName().equals("GuideActivity")) {
                // the guide leaves from its last page
                ((android.support.v4.view.ViewPager) screen.findViewById(com.obledor.mall.R.id.viewpager)).setCurrentItem(2);
                AppRunner.settle(500);
                screen.findViewById(com.obledor.mall.R.id.bt_go).performClick();
                next = AppRunner.next(screen);
            }
            screen = next;
        }
    }

    private static void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name + " (" + AppRunner.snapshot(screen, name) + ")");
        System.out.print(AppRunner.texts(screen));
    }
}
