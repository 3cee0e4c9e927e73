package com.obledor.mall.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obledor.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Fails unless the latest popup is still showing, then returns its content. Callers rely on
     * child 0 holding the heading view and child 1 being the grid of targets.
     */
    private static LinearLayout board() {
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        return (LinearLayout) board.getContentView();
    }

    @Test
    public void theBoardOpensWithItsTargetsAndATargetHandsTheShareOn() {
        // Storage write permission is granted before the page opens, so a permission check on the
        // share path finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebActivity web = Pages.open("https://www.shop.example/m/goods/9");
        // shareId, logId and id come back below as the query of the copied link, after url's own
        // address. title, prod and img are not checked here.
        Pages.command(web, "app://getShareObj?url=https://www.shop.example/m/goods/9&shareId=5&logId=3&id=9"
                + "&title=好伞&prod=晴雨两用&img=p/9.png&isGoodsShare=true&shareTopText=分享赚佣金");
        LinearLayout board = board();
        assertEquals("分享赚佣金", ((TextView) board.getChildAt(0).findViewById(R.id.sharp_top_text)).getText().toString());
        GridLayout targets = (GridLayout) board.getChildAt(1);
        assertEquals(7, targets.getChildCount()); // WeChat, Moments, QQ, Qzone, SMS, e-mail, copy link
        assertEquals("复制链接", ((TextView) targets.getChildAt(6)).getText().toString());

        targets.getChildAt(0).performClick();
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast()); // the stand-in sends nothing

        // The title bar's share button opens the board again; copy link puts the link on the clipboard.
        web.getRightTextView().performClick();
        ((GridLayout) board().getChildAt(1)).getChildAt(6).performClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.shop.example/m/goods/9?shareId=5&logId=3&id=9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
