/*
 * Tests the home fragment's tab strip and header shortcuts against the stub server's five tabs,
 * using the Home helper. It covers tab titles and their pages, the image tab switching between
 * picture and title, and the popup grid of tabs. It also covers the reload image after a failing
 * tabs request, and which activity each shortcut starts, including the branches that depend on a
 * saved token and on the camera permission. Home.started() drains the started list, so each check
 * sees only what the tap just before it started.
 */
package com.obledor.mall.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.entity.TabBean;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.stub.HomeEndpoints;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.main.FloorFragment;
import com.obledor.mall.ui.main.ScanActivity;
import com.obledor.mall.ui.main.SearchActivity;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.util.PrefsStore;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void homeShowsTheServersTabsWithAFloorPageEachAndThePopupGridMovesToATab() {
        Home home = Home.open(true);
        String[] titles = {"首页", "推荐", "品牌街", "新品", "家电"};
        // The stub server supplies five tabs, and the pager's titles follow their order.
        assertEquals(5, home.pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], home.pager.getAdapter().getPageTitle(i));
        // the pages next to the shown one exist, each a FloorFragment of its tab
        for (int i = 0; i < 3; i++) {
            Fragment page = ((FragmentPagerItemAdapter) home.pager.getAdapter()).getPage(i);
            // Each created page carries the TabBean of the same index as its "tab" argument.
            assertEquals(titles[i], ((TabBean) page.getArguments().getSerializable("tab")).getTitle());
            assertTrue(page instanceof FloorFragment);
        }
        assertEquals("首页", ((TextView) home.view(R.id.fist_title)).getText().toString());
        // the image tab shows its picture (from the photo path) instead of its title
        View imageTab = home.strip.getTabAt(2);
        // When not selected, the image tab hides its title and shows its picture; selecting it
        // reverses this.
        assertEquals(View.GONE, imageTab.findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, imageTab.findViewById(R.id.iv_title).getVisibility());
        assertEquals("推荐", ((TextView) home.strip.getTabAt(1).findViewById(R.id.title)).getText().toString());
        // The picture address is the saved photo path plus the tab's relative image path;
        // Home.picture also checks the saved path.
        assertEquals(Home.picture("home/tab_brand.png"), Home.image(imageTab.findViewById(R.id.iv_title)));

        Home.tap(home.view(R.id.iv_arrow));
        // The popup is read as the latest popup window the shadow application recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, home.view(R.id.rl_select).getVisibility());
        assertEquals(View.VISIBLE, home.view(R.id.fg_mask).getVisibility());
        RecyclerView grid = (RecyclerView) popup.getContentView().findViewById(R.id.classify_list);
        // The grid holds one cell per tab.
        assertEquals(5, grid.getAdapter().getItemCount());
        // Settling lets the grid lay out, so that the holder at position 2 exists.
        AppRunner.settle(100);
        View cell = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("品牌街", ((TextView) cell.findViewById(R.id.tab_title)).getText().toString());
        Home.tap(cell);
        // Tapping a cell moves the pager to that index, closes the popup, and swaps the select bar
        // back for the tab bar.
        assertEquals(2, home.pager.getCurrentItem());
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, home.view(R.id.rl_select).getVisibility());
        assertEquals(View.VISIBLE, home.view(R.id.fl_tab).getVisibility());
        // the selected image tab shows its title
        assertEquals(View.VISIBLE, imageTab.findViewById(R.id.title).getVisibility());
        assertEquals("品牌街", ((TextView) imageTab.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, imageTab.findViewById(R.id.iv_title).getVisibility());

        // The home button returns to the first tab, and the image tab shows its picture again once
        // it is unselected.
        Home.tap(home.view(R.id.rl_home));
        assertEquals(0, home.pager.getCurrentItem());
        assertEquals(View.VISIBLE, imageTab.findViewById(R.id.iv_title).getVisibility());
    }

    @Test
    public void reloadImageShowsWhenTheTabsFailAndReloadsOnATap() {
        // Every tabs request now throws, and open(false) does not wait for tabs that will not
        // come.
        AppRunner.server().route("/legendshop_api/mIndex.do", r -> {
            throw new IllegalStateException("home page down");
        });
        Home home;
        try {
            home = Home.open(false);
            assertTrue(AppRunner.waitFor(() -> home.view(R.id.reload_img).getVisibility() == View.VISIBLE));
            assertEquals(null, home.pager.getAdapter());
        } finally {
            // The endpoints are restored before the reload tap, so the retry reaches a working
            // server.
            HomeEndpoints.register(AppRunner.server(), Endpoints.get());
        }
        Home.tap(home.view(R.id.reload_img));
        assertTrue(AppRunner.waitFor(() -> home.pager.getAdapter() != null));
        assertEquals(5, home.pager.getAdapter().getCount());
        // After a successful reload the image is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, home.view(R.id.reload_img).getVisibility());
    }

    @Test
    public void headerShortcutsOpenSearchScanSignInAndCart() {
        Home home = Home.open(true);
        // Clears any activity starts from the launch itself.
        Home.started();
        Home.tap(home.view(R.id.ll_search));
        assertEquals(SearchActivity.class.getName(), Home.startedName());

        // Without a token, the sign-in shortcut goes to LoginActivity; after saveToken, the same
        // tap opens the sign-in web page.
        Home.tap(home.view(R.id.iv_to_sign));
        assertEquals(LoginActivity.class.getName(), Home.startedName());
        PrefsStore.saveToken("token-home-sign");
        Home.tap(home.view(R.id.iv_to_sign));
        Intent sign = Home.started();
        assertEquals(CommonWebActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("https://www.shop.example/mobile/p/signIn/index", sign.getStringExtra("ExtraWebPath"));

        Home.tap(home.view(R.id.iv_to_cart));
        assertEquals("https://www.shop.example/mobile/shopcart", Home.started().getStringExtra("ExtraWebPath"));

        // scan asks for the camera first and opens the scanner once it is granted
        Home.tap(home.view(R.id.rl_scan));
        // The first scan tap only requests the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home.main).getLastRequestedPermission().requestedPermissions[0]);
        // This uses assertNotEquals because startedName() may be null here.
        assertNotEquals(ScanActivity.class.getName(), Home.startedName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the same tap starts the scanner.
        Home.tap(home.view(R.id.rl_scan));
        assertEquals(ScanActivity.class.getName(), Home.startedName());
    }
}
