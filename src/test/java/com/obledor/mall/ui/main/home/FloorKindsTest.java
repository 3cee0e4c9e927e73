/*
 * Exercises the home page floors through the Home helper. The tests open the home fragment, wait
 * for rows and load all floors, then check each row's view type, texts, grid sizes, banner page
 * counts and image URLs against the stub floor data. The tap test follows links from banners,
 * pictures, grids and the notice bar into CommonWebActivity. It also records the CountEvent
 * actions the icon menus post on EventBus, while MainActivity's login and store checks start
 * further screens. The third test swaps the floors route for a built list to check single-advert
 * floors, countdowns stopping on rebind, and banner rows that switch between still image and
 * pager. The last test binds product cells directly without a list.
 */
package com.obledor.mall.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.obledor.mall.R;
import com.obledor.mall.adapter.FloorSeventeenAdapter;
import com.obledor.mall.adapter.ProductQuickAdapter;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.stub.Endpoints;
import com.obledor.mall.stub.HomeEndpoints;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.widget.ADTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorKindsTest {

    /**
     * CountEvent actions in arrival order, filled by onCount only while this test object is
     * registered on EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onCount(CountEvent event) {
        events.add(event.action);
    }

    /**
     * A banner view keeps its ViewPager as child 0; the page count is that pager adapter's count.
     */
    private static int pages(View banner) {
        return ((ViewPager) ((android.view.ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    private static RecyclerView grid(View row, int id) {
        return (RecyclerView) row.findViewById(id);
    }

    /**
     * Each text must be followed by a newline in Home.texts, so a match has to end exactly where a
     * shown text ends.
     */
    private static void has(View row, String... texts) {
        String shown = Home.texts(row);
        for (String text : texts) assertTrue(text + " not in " + shown, shown.contains(text + "\n"));
    }

    /**
     * Reads the next started intent, requires CommonWebActivity and returns its ExtraWebPath.
     */
    private static String opened() {
        Intent intent = Home.started();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("ExtraWebPath");
    }

    @Test
    public void eachFloorKindRendersThroughItsProviderWithTheDataTextsPricesAndImages() {
        Home home = Home.open(true);
        assertTrue(home.rows(5));
        assertTrue(home.loadAll(13));
        RecyclerView list = home.list();
        // The first page's floors must come in this view-type order, and row index i below means
        // list position i. For example, row 6 has type 3 and row 8 has type 5.
        int[] types = {8, 14, 16, 9, 1, 2, 3, 4, 5, 6, 7, 10, 11};
        for (int i = 0; i < types.length; i++) assertEquals(types[i], list.getAdapter().getItemViewType(i));

        assertEquals(3, pages(home.row(0).findViewById(R.id.banner)));
        has(home.row(1), "超市", "生鲜", "分享赚", "商家入驻");
        assertEquals(11, grid(home.row(1), R.id.rv_classify).getAdapter().getItemCount());
        has(home.row(2), "公告", "春季焕新 全场满199减30", "更多");
        assertEquals(2, pages(home.row(4).findViewById(R.id.banner)));
        // Row 6 hides its banner and fills its grid with six adverts.
        assertEquals(View.GONE, home.row(6).findViewById(R.id.banner).getVisibility());
        assertEquals(6, grid(home.row(6), R.id.grid_list).getAdapter().getItemCount());
        assertEquals(2, pages(home.row(7).findViewById(R.id.banner)));
        // three advert images, then the products with their prices; a "0" original price is hidden
        has(home.row(8), "有机纯牛奶 250ml*12", "¥49.90", "¥65.00", "东北大米 5kg", "¥39.90", "蓝牙耳机 降噪版");
        assertEquals(4, grid(home.row(8), R.id.grid_list).getAdapter().getItemCount());
        has(home.row(9), "纯棉T恤 男款", "限时8折", "¥ 79.00", "¥ 99.00", "运动跑鞋");
        has(home.row(10), "当季草莓 新鲜直达", "¥29.90", "智能手环", "¥149.00", "¥199.00", "坚果礼盒", "¥68.00");
        assertEquals(3, grid(home.row(10), R.id.discount_list).getAdapter().getItemCount());
        assertEquals(4, grid(home.row(11), R.id.discount_list).getAdapter().getItemCount());
        has(home.row(12), "5折", "¥ 19.90", "¥ 39.80", "¥ 12.00", "7折");
        // The second cell of row 12 hides its discount label. has() above only proves the labels
        // appear somewhere in the row.
        assertEquals(View.GONE, grid(home.row(12), R.id.four_grid_list).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.pro_discount_text).getVisibility());
        // images come from the photo path that MainActivity saved
        assertEquals(Home.picture("home/title_pick.png"), Home.image(home.row(3).findViewById(R.id.iv_title)));
        assertEquals(Home.picture("home/four_ad_7.png"), Home.image(home.row(7).findViewById(R.id.four_floor_seven_img)));
        assertEquals(Home.picture("home/prod_milk.png"), Home.image(grid(home.row(8), R.id.grid_list)
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_img)));

        // select(1) switches to the second home page, whose floors are loaded and then checked the
        // same way.
        home.select(1);
        assertTrue(home.loadAll(11));
        list = home.list();
        // Row 8 has view type 0, which renders no text at all; this is checked at the end.
        int[] more = {13, 15, 18, 19, 20, 21, 22, 12, 0};
        for (int i = 0; i < more.length; i++) assertEquals(more[i], list.getAdapter().getItemViewType(i));
        // Row 0 here shows its still image with the banner pager hidden.
        assertEquals(View.VISIBLE, home.row(0).findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, home.row(0).findViewById(R.id.banner).getVisibility());
        has(home.row(1), "签到", "分享赚钱", "开店", "领券", "拼团");
        assertEquals(4, grid(home.row(2), R.id.grid_list).getAdapter().getItemCount());
        assertEquals(2, grid(home.row(3), R.id.grid_list).getAdapter().getItemCount());
        has(home.row(4), "电动牙刷", "¥129.00", "¥199.00", "抽纸 24包");
        // the second picture of the two-picture floor counts down to its end time
        View seckill = grid(home.row(5), R.id.two_grid_list).findViewHolderForAdapterPosition(1).itemView;
        TextView countDown = (TextView) seckill.findViewById(R.id.count_down_time);
        // The countdown text is filled asynchronously, so the test polls until the first value
        // appears.
        assertTrue(AppRunner.waitFor(() -> countDown.getText().length() > 0));
        // 00天 04:59:5x means the stub end time lies about five hours ahead; the last digit is left
        // open for the seconds spent reaching this check.
        assertTrue(countDown.getText().toString(), countDown.getText().toString().matches("00天 04:59:5\\d"));
        has(seckill, "10点场");
        assertEquals(3, grid(home.row(6), R.id.grid_list).getAdapter().getItemCount());
        has(home.row(7), "无线鼠标", "¥69.00", "机械键盘");
        assertEquals(View.GONE, home.row(7).findViewById(R.id.llayout).getVisibility());
        // The type-0 row shows no text.
        assertEquals("", Home.texts(home.row(8)));
    }

    @Test
    public void floorTapsGoThroughUrlRouterAndIconMenusPostStoreApplyAndShareEarnEvents() {
        Home home = Home.open(true);
        assertTrue(home.rows(5));
        assertTrue(home.loadAll(13));
        // The intent left over from opening is taken off first, so opened() reads only what the
        // taps start.
        Home.started();
        ViewPager slides = (ViewPager) ((android.view.ViewGroup) home.row(0).findViewById(R.id.banner)).getChildAt(0);
        // Page 0 of the banner pager opens its slide's link.
        slides.getChildAt(0).performClick();
        assertEquals("https://www.shop.example/m/activity/spring", opened());
        home.row(4).findViewById(R.id.one_floor_two_img).performClick();
        assertEquals("https://www.shop.example/m/views/1002", opened());
        // grids start after the fixed pictures: grid cell 0 is advert 2 (template 3) or advert 3 (template 5)
        grid(home.row(6), R.id.grid_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://www.shop.example/m/views/1010", opened());
        grid(home.row(8), R.id.grid_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://www.shop.example/m/views/2001", opened());
        home.row(2).findViewById(R.id.ll_more).performClick();
        assertEquals("https://www.shop.example/m/notice/list", opened());
        ((ADTextView) home.row(2).findViewById(R.id.adtextView)).performClick();
        // The scrolling notice passes its own text, not a URL, as ExtraWebPath.
        assertEquals("春季焕新 全场满199减30", opened());

        // Registering lets onCount record what the menus post. The finally block unregisters, so
        // the next test object is not kept by EventBus.
        EventBus.getDefault().register(this);
        try {
            RecyclerView menu = grid(home.row(1), R.id.rv_classify);
            // Cell 7 posts action 7 at once. The login screen follows asynchronously, hence
            // Home.until below.
            menu.findViewHolderForAdapterPosition(7).itemView.performClick();
            assertEquals(Arrays.asList(7), events);
            // MainActivity checks the store application, which needs a login
            assertTrue(Home.until(() -> LoginActivity.class.getName().equals(Home.startedName())));
            // Cell 6 posts action 8 and, while logged out, opens LoginActivity straight away. With
            // a token saved for a newly signed-up account, the same cell opens the share-earn
            // page.
            menu.findViewHolderForAdapterPosition(6).itemView.performClick();
            assertEquals(Arrays.asList(7, 8), events);
            assertEquals(LoginActivity.class.getName(), Home.startedName());
            Endpoints accounts = Endpoints.get();
            PrefsStore.saveToken(accounts.issueToken(accounts.signUp("13900005501", "home5501")));
            menu.findViewHolderForAdapterPosition(6).itemView.performClick();
            assertEquals("https://www.shop.example/m/p/shareEarn", opened());

            home.select(1);
            assertTrue(Home.until(() -> home.list().getAdapter().getItemCount() >= 5));
            RecyclerView icons = grid(home.row(1), R.id.rv_list);
            // On the second page, icon 1 opens share-earn with from=home. Icon 2 posts action 7
            // again, which now leads past the login check.
            icons.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("https://www.shop.example/m/p/shareEarn?from=home", opened());
            icons.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals(Arrays.asList(7, 8, 7), events);
            // a logged-in user without a store gets the store application notice
            assertTrue(Home.until(() -> "https://www.shop.example/m/storeApplyNotice".equals(Home.startedPath())));

            // a category link switches MainActivity to its category tab instead of opening a page
            home.select(0);
            menu = grid(home.row(1), R.id.rv_classify);
            // Cell 8 posts action 4. After the tab switch the home fragment is hidden and no
            // activity was started.
            menu.findViewHolderForAdapterPosition(8).itemView.performClick();
            assertEquals(Arrays.asList(7, 8, 7, 4), events);
            AppRunner.settle(100);
            assertTrue(home.fragment.isHidden());
            assertEquals(null, Home.started());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void oneAdvertFloorsOpenOnlyTheirAdvertAndRebindingStopsCountdownsAndResetsBannerRows() throws InterruptedException {
        // a banner floor without banners, one floor of each fixed-slot template with a single advert (two of
        // the countdown template, the second with a countdown cell), an entry without a link, then banner
        // floors of one and of two banners
        String url = "https://www.shop.example/m/views/";
        String banner = "{img:'home/banner_spring.png',actionUrl:'https://www.shop.example/m/activity/spring'}";
        StringBuilder json = new StringBuilder("[{template:8,adverts:[]}");
        // Each template here becomes rows 1 to 9, one advert each, linking to url plus i+1. For
        // example, the template-3 floor is row 3 and links to .../views/3. Row 0 is the empty
        // banner floor, row 10 the linkless entry, and rows 11 to 14 the banner floors, which
        // gives the 15 rows awaited below.
        int[] templates = {1, 2, 3, 4, 5, 7, 10, 21, 21};
        for (int i = 0; i < templates.length; i++) {
            json.append(",{template:" + templates[i] + ",banners:[],adverts:[{img:'home/one_ad_1.png',actionUrl:'" + url + (i + 1) + "'}]}");
        }
        json.append(",{template:15,banners:[],adverts:[{text:'签到'}]},{template:8,banners:[" + banner + "]},{template:8,banners:["
                + banner + "," + banner + "]},{template:13,banners:[" + banner + "]},{template:13,banners:[" + banner + "," + banner + "]}]");
        JsonArray floors = new JsonParser().parse(json.toString()).getAsJsonArray();
        // Row 9, the second template-21 floor, gets a second advert whose countdown ends one hour
        // (3600000 ms) from now. Its link repeats url plus 9, so either cell yields the same path.
        floors.get(9).getAsJsonObject().getAsJsonArray("adverts").add(new JsonParser().parse(
                "{actionUrl:'" + url + 9 + "',spieltag:'10点场',timer:'" + (System.currentTimeMillis() + 3600000) + "'}"));
        // The floors route answers with the built list. The finally block registers HomeEndpoints
        // again so later tests get the usual floors.
        AppRunner.server().route("/legendshop_api/queryFloors.do",
                r -> Endpoints.get().ok(Endpoints.map("floorsDtoList", floors, "floorSize", floors.size())));
        try {
            Home home = Home.open(true);
            assertTrue(home.rows(15));
            Home.started();
            for (int r = 1; r <= 10; r++) {
                Home.tapAll(home.row(r));
                // After every view in the row is tapped, rows 1 to 9 must have opened exactly
                // their own advert. Row 10, whose advert has no actionUrl, must have opened
                // nothing.
                assertEquals("row " + r, r < 10 ? url + r : null, Home.startedPath());
            }
            // each bind of a countdown floor makes a new grid adapter; the countdown of the one it replaces stops
            TextView countDown = (TextView) grid(home.row(9), R.id.two_grid_list).findViewHolderForAdapterPosition(1)
                    .itemView.findViewById(R.id.count_down_time);
            assertTrue(AppRunner.waitFor(() -> countDown.getText().length() > 0));
            // notifyDataSetChanged rebinds row 9 with a new grid adapter. The old cell's text is
            // then cleared and 1.5 real seconds pass; the text staying empty shows nothing still
            // writes to that old countdown view.
            home.list().getAdapter().notifyDataSetChanged();
            AppRunner.settle(100);
            countDown.setText("");
            Thread.sleep(1500);
            AppRunner.settle(100);
            assertEquals("", countDown.getText().toString());

            // a row that showed one banner as a still image, bound again to a floor of two banners
            for (int r : new int[] {11, 13}) {
                RecyclerView.ViewHolder holder = home.list().getChildViewHolder(home.row(r));
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.img).getVisibility());
                home.list().getAdapter().bindViewHolder(holder, r + 1);
                assertEquals(View.GONE, holder.itemView.findViewById(R.id.img).getVisibility());
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.banner).getVisibility());
            }
        } finally {
            HomeEndpoints.register(AppRunner.server(), Endpoints.get());
        }
    }

    @Test
    public void aProductCellBoundAgainAfterAZeroOriginalPriceShowsTheOriginalPrice() {
        Context context = RuntimeEnvironment.getApplication();
        // Item 0 has cashwtf "0" and item 1 has "65.00". Each adapter binds one holder to item 0
        // and then to item 1, so the original price hidden for the first must be made visible
        // again for the second.
        List<AdvertBean> items = Arrays.asList(new Gson().fromJson("[{price:'9.90',cashwtf:'0'},{price:'49.90',cashwtf:'65.00'}]", AdvertBean[].class));
        FrameLayout parent = new FrameLayout(context);
        List<BaseQuickAdapter<AdvertBean, BaseViewHolder>> adapters = Arrays.asList(
                new ProductQuickAdapter(R.layout.home_item_product_info, items, context),
                new FloorSeventeenAdapter(R.layout.item_floor_seventtent, items, context));
        for (BaseQuickAdapter<AdvertBean, BaseViewHolder> adapter : adapters) {
            // The cell is created with view type 0 under a bare FrameLayout, so it is bound
            // without any RecyclerView.
            BaseViewHolder cell = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(cell, 0);
            assertEquals(View.GONE, cell.getView(R.id.product_init_price).getVisibility());
            adapter.onBindViewHolder(cell, 1);
            assertEquals(View.VISIBLE, cell.getView(R.id.product_init_price).getVisibility());
        }
    }
}
