/*
 * Tests fragments that MainActivity never shows by hosting them directly in a bare
 * FragmentActivity. show() replaces android.R.id.content with the fragment, commits at once and
 * settles, so the returned view is ready to inspect. The first test checks the legacy
 * HomeFragment's rows, the preferences it saves and its EventBus reactions, then swaps in the
 * account, cart and classify fragments. The second feeds floors that each hold one advert through
 * setFloors and taps everything in each row.
 */
package com.obledor.mall.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.obledor.mall.R;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.entity.MqttMsg;
import com.obledor.mall.event.ActionEvent;
import com.obledor.mall.event.MqttEvent;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.main.AccountFragment;
import com.obledor.mall.ui.main.CartFragment;
import com.obledor.mall.ui.main.ClassifyFragment;
import com.obledor.mall.ui.main.HomeFragment;
import com.obledor.mall.util.PrefsStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {

    private static View show(FragmentActivity host, Fragment fragment) {
        // commitNow makes the fragment create its view before getView() is called.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        AppRunner.settle(100);
        return fragment.getView();
    }

    /** Scrolls a row to the top and returns its view. */
    private static View row(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        assertTrue(Home.until(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theUnreachedHomeAccountCartAndClassifyFragmentsShowTheirContentWhenStartedDirectly() {
        AppRunner.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View legacy = show(host, new HomeFragment());
        // The spinner is set to GONE once the first load has finished.
        assertTrue(AppRunner.waitFor(() -> legacy.findViewById(R.id.spin).getVisibility() == View.GONE));
        AppRunner.settle(200);
        // banner, menus, flash sale, title and sign-in float, then the first tab's floors of templates 1 to 12
        RecyclerView list = (RecyclerView) legacy.findViewById(R.id.rv_list);
        // Five fixed header rows come first, followed by eleven floor rows.
        assertEquals(5 + 11, list.getAdapter().getItemCount());
        String shown = Home.texts(list);
        assertTrue(shown, shown.contains("春季焕新 全场满199减30\n") && shown.contains("¥79.20\n") && shown.contains("¥99.00\n"));
        assertEquals("https://www.shop.example/m/search?keyword=", PrefsStore.getSearchUrl(host));
        assertTrue(PrefsStore.getPhotoPath(host).endsWith("/img/"));
        // its store-apply menu action asks a logged-out user to log in
        EventBus.getDefault().post(new ActionEvent(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // a push banner whose three seconds end after the fragment's view is gone
        MqttEvent push = new MqttEvent(1);
        // Gson's fromJson(String) reads leniently, so unquoted keys and single quotes parse.
        push.setMessage(new Gson().fromJson("{results:{imageurl:'home/push_order.png', message:'新订单'}}", MqttMsg.class));
        EventBus.getDefault().post(push);
        assertEquals(View.VISIBLE, legacy.findViewById(R.id.suspension_layout).getVisibility());

        assertEquals("我的\n", Home.texts(show(host, new AccountFragment())));
        // This waits 3.3 s of wall time while the account fragment has replaced the legacy one.
        // The banner's three-second hide therefore runs with its view gone, and the test goes on
        // to show the next fragments.
        long hidden = System.currentTimeMillis() + 3300;
        AppRunner.waitFor(() -> System.currentTimeMillis() > hidden);
        assertEquals("购物车\n", Home.texts(show(host, new CartFragment())));
        assertEquals("分类\n", Home.texts(show(host, new ClassifyFragment())));
    }

    @Test
    public void itsFloorsWithOneAdvertOpenThatAdvertAndIgnoreTapsOnTheEmptySlots() {
        AppRunner.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment legacy = new HomeFragment();
        View view = show(host, legacy);
        assertTrue(AppRunner.waitFor(() -> view.findViewById(R.id.spin).getVisibility() == View.GONE));
        AppRunner.settle(200);
        String url = "https://www.shop.example/m/views/";
        int[] templates = {1, 2, 3, 4, 5, 7, 10};
        // Each floor has no banners and exactly one advert, whose actionUrl ends with the floor's
        // index.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < templates.length; i++) {
            json.append(i == 0 ? "" : ",").append("{template:" + templates[i] + ",text:'单品',banners:[],adverts:[{img:'home/one_ad_1.png',actionUrl:'" + url + i + "'}]}");
        }
        // setFloors puts these seven floors after the five header rows, so floor i is row 5 + i.
        legacy.setFloors(Arrays.asList(new Gson().fromJson(json.append("]").toString(), FloorBean[].class)));
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_list);
        Home.started();
        for (int i = 0; i < templates.length; i++) {
            // tapAll clicks every visible clickable view in the row. The last started activity
            // must carry this advert's URL, so a tap on an empty slot must start nothing after it.
            Home.tapAll(row(list, 5 + i));
            assertEquals("template " + templates[i], url + i, Home.startedPath());
        }
        // template 1 shows the floor's title like templates 4 and 5
        assertTrue(Home.texts(row(list, 5)).startsWith("--------  单品  --------\n"));
    }
}
