package com.obledor.mall.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.ui.hxcec.CecLoginActivity;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.login.NewRegisterActivity;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.ui.my.RedPacketActivity;
import com.obledor.mall.ui.opencompany.ShopTypeActivity;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.widget.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class WebPageCommandsTest {
    private static final String PAGE = "https://www.shop.example/m/goods/1";

    @Test
    public void commandsOpenTheirScreens() {
        CommonWebActivity web = Pages.open(PAGE);
        Pages.command(web, "app://myRedPacket");
        assertEquals(RedPacketActivity.class.getName(), Pages.started(web));
        // With no saved token this chat command starts LoginActivity instead of the chat screen.
        Pages.command(web, "app://getHxOrderInfo?id=8");
        assertEquals(LoginActivity.class.getName(), Pages.started(web));
        Pages.command(web, "app://goShopcart");
        Intent cart = shadowOf(web).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), cart.getComponent().getClassName());
        // The cart opens in a new page at shop_m/shopcart on the same host, and the current page
        // stays open.
        assertEquals("https://www.shop.example/shop_m/shopcart", cart.getStringExtra("ExtraWebPath"));
        assertFalse(web.isFinishing());

        PrefsStore.saveToken("tok-c2-0001");
        PrefsStore.setPhotoPath(web, "http://img.example/");
        Pages.command(web, "app://getHxOrderInfo?id=8&name=雨伞&price=29.90&img=p/8.png&url=https://www.shop.example/m/goods/8");
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(CecLoginActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("8", chat.getStringExtra("orderId"));
        assertEquals("雨伞", chat.getStringExtra("orderName"));
        assertEquals("http://img.example/p/8.png", chat.getStringExtra("orderImg"));

        String[][] screens = {{"goHomePage", MainActivity.class.getName()}, {"login", LoginActivity.class.getName()},
                {"register", NewRegisterActivity.class.getName()}, {"setUpStore", ShopTypeActivity.class.getName()}};
        // Each command gets a fresh page, because each one finishes the page it ran on. The
        // command name is the assertion message, so a failure names it.
        for (String[] screen : screens) {
            CommonWebActivity page = Pages.open(PAGE);
            Pages.command(page, "app://" + screen[0]);
            assertEquals(screen[1], Pages.started(page));
            assertTrue(screen[0], page.isFinishing());
        }
    }

    @Test
    public void commandsActOnThePageAndThePageAnswersTheApp() {
        CommonWebActivity web = Pages.open(PAGE);
        MyWebView view = Pages.webView(web);
        Pages.command(web, "app://refreshPage");
        assertEquals(1, shadowOf(view).getReloadInvocations());
        // predepositUrl becomes the loaded page, while withdrawalUrl's value becomes the title
        // text.
        Pages.command(web, "app://goBackWithdrawal?predepositUrl=https://www.shop.example/m/p/predeposit&withdrawalUrl=我的预存款");
        assertEquals("https://www.shop.example/m/p/predeposit", shadowOf(view).getLastLoadedUrl());
        assertEquals("我的预存款", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        Pages.command(web, "app://getContacts");
        assertTrue(shadowOf(view).wasClearHistoryCalled());
        // The part between the two # marks is JSON naming the function. The test expects it to set
        // the progress bar to 1 and make it visible.
        Pages.command(web, "app://jsCallAppFunction#{\"functionName\":\"getLocation\",\"isReturn\":1}#");
        ProgressBar progress = (ProgressBar) web.findViewById(R.id.web_progress);
        assertEquals(1, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // A finished page is asked about itself; its answers set the page screen.
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);
        assertEquals("javascript:isBackToFinish()", shadowOf(view).getLastEvaluatedJavascript());
        // "false" is the JavaScript answer as the web view hands it back; with it, the refresh
        // control is left disabled.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertFalse(web.findViewById(R.id.web_refresh).isEnabled());

        // goback finishes the page directly, with no new screen started.
        Pages.command(web, "app://goback");
        assertTrue(web.isFinishing());
    }
}
