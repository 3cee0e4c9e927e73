/*
 * Covers the search screen and the scan screen. Home search waits for MainActivity to store the
 * search URL. A keyword entered with the IME search action is then appended to that URL and opened
 * in CommonWebActivity, and the search screen finishes. Without a stored URL the search button
 * does nothing. The scan test pauses the choreographer and toggles the torch label. It then feeds
 * handleResult plain digits, a custom-scheme link, a register link and a plain http link, checking
 * which ones only toast, which route to NewRegisterActivity with the share id, and which open as a
 * web page.
 */
package com.obledor.mall.ui.main;

import static com.obledor.mall.stub.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.login.NewRegisterActivity;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchScanTest {

    @Test
    public void homeSearchOpensTheSearchUrlWithTheKeyword() {
        MainActivity main = AppRunner.launch(MainActivity.class);
        // The search URL comes from the stub server asynchronously. Everything MainActivity
        // started meanwhile is drained so that only intents caused by the click remain queued.
        assertTrue(AppRunner.waitFor(() -> !PrefsStore.getSearchUrl(main).isEmpty()));
        while (shadowOf(main).getNextStartedActivity() != null) { }
        click(main, R.id.ll_search);
        SearchActivity search = (SearchActivity) AppRunner.next(main);
        EditText input = (EditText) search.findViewById(R.id.et_input);
        input.setText("蓝牙耳机");
        // The keyword is appended unencoded: the stored URL ends in keyword=, so the extra becomes
        // that URL plus 蓝牙耳机.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/m/search?keyword=蓝牙耳机", web.getStringExtra("ExtraWebPath"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchButtonNeedsAStoredUrlAndOpensItBareForAnEmptyKeyword() {
        SearchActivity search = AppRunner.launch(SearchActivity.class);
        click(search, R.id.ll_search);
        // With no stored URL the tap starts nothing and the screen stays open.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());

        PrefsStore.setSearchUrl(search, "https://www.shop.example/m/search?keyword=");
        click(search, R.id.ll_search);
        // An empty keyword opens the stored URL exactly as stored, and the screen finishes.
        assertEquals("https://www.shop.example/m/search?keyword=", shadowOf(search).getNextStartedActivity().getStringExtra("ExtraWebPath"));
        assertTrue(search.isFinishing());
    }

    private static Result scanned(String text) {
        // A QR result carrying only text, with null raw bytes and result points.
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void scannedTextShowsAnErrorLinksGoThroughTheRouterAndTheTorchToggles() {
        // the viewfinder's scan line animates without end: frames follow the clock instead of running it on
        ShadowChoreographer.setPaused(true);
        ScanActivity scan = AppRunner.launch(ScanActivity.class);
        TextView light = (TextView) scan.findViewById(R.id.tv_light);
        click(scan, R.id.ll_flash);
        assertEquals("关闭手电筒", light.getText().toString());
        click(scan, R.id.ll_flash);
        assertEquals("打开手电筒", light.getText().toString());

        // Plain digits and a non-http scheme are only shown as a toast; nothing starts and the
        // scanner stays open for another scan.
        scan.handleResult(scanned("6901234567892"));
        assertEquals("6901234567892", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
        scan.handleResult(scanned("shopapp://goods/1"));
        assertEquals("shopapp://goods/1", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        // A register link opens NewRegisterActivity with shareId read from its query, 77 here, and
        // closes the scanner.
        scan.handleResult(scanned("https://www.shop.example/m/register?shareId=77"));
        Intent register = shadowOf(scan).getNextStartedActivity();
        assertEquals(NewRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("77", register.getStringExtra("shareId"));
        assertTrue(scan.isFinishing());

        // A new scanner is launched because the first one finished. Any other http link opens in
        // CommonWebActivity with the scanned text unchanged as ExtraWebPath.
        ScanActivity again = AppRunner.launch(ScanActivity.class);
        again.handleResult(scanned("http://www.shop.example/goods/1"));
        assertEquals("http://www.shop.example/goods/1", shadowOf(again).getNextStartedActivity().getStringExtra("ExtraWebPath"));
    }
}
