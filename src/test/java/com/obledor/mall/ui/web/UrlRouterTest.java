/*
 * Checks where UrlRouter.openLink sends each kind of shop link. A register link starts
 * NewRegisterActivity with the shareId taken from its query. Category and user-home links switch
 * the main screen's tab, and a web page that routes such a link is finished. Any other link opens
 * a CommonWebActivity with the full URL. shownTab is how the test sees which tab is up: it reads
 * the url argument of the visible fragment in the main container.
 */
package com.obledor.mall.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.login.NewRegisterActivity;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    /**
     * Settles first so pending fragment transactions have run. Returns the url argument of the
     * container fragment that is not hidden, or null when none shows; null entries in the fragment
     * list are skipped.
     */
    private static String shownTab(MainActivity main) {
        AppRunner.settle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.container && !f.isHidden()) return f.getArguments().getString("url");
        }
        return null;
    }

    @Test
    public void linksGoToRegisterTheTabsOrAnInAppPage() {
        PrefsStore.saveToken("tok-c5-0001");
        MainActivity main = AppRunner.launch(MainActivity.class);
        UrlRouter.openLink("https://www.shop.example/m/register?shareId=42", main);
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(NewRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("42", register.getStringExtra("shareId"));

        CommonWebActivity web = Pages.open("https://www.shop.example/m/goods/1");
        // The link is routed from a web page, yet the tab change lands on the main screen launched
        // above, and the web page is finished.
        UrlRouter.openLink("https://www.shop.example/m/category?cat=3", web);
        assertTrue(web.isFinishing());
        // The query ?cat=3 is dropped: the tab's url is the path alone.
        assertEquals("https://www.shop.example/m/category", shownTab(main));
        UrlRouter.openLink("https://www.shop.example/m/p/userhome", main);
        assertEquals("https://www.shop.example/m/p/userhome", shownTab(main));

        // A goods link matches neither register nor a tab, so it becomes a new page with the URL
        // unchanged under ExtraWebPath.
        UrlRouter.openLink("https://www.shop.example/m/goods/2", main);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.shop.example/m/goods/2", page.getStringExtra("ExtraWebPath"));
    }
}
