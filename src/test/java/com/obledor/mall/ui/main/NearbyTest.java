/*
 * Checks how the location MainActivity obtains feeds the nearby tab. A location set through
 * AMapLocationClient.setTestLocation becomes a store-list URL carrying the shifted coordinates and
 * the city name. That URL is both the tab's "url" argument and the page its WebView loads. The
 * second test starts without location permission and with a failing location, so the tab loads the
 * blank URL. It then grants the request and shows that only a later successful location updates
 * the page. The test location is cleared after every test so no other test inherits it.
 */
package com.obledor.mall.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.obledor.mall.R;
import com.obledor.mall.stub.AppRunner;
import com.obledor.mall.ui.web.WebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * The store-list URL with all three parameters blank, which the tab carries until a usable
     * location arrives.
     */
    private static final String EMPTY = "https://www.shop.example/wap/storeList?lng=&lat=&cityName=";

    @After
    public void noFix() {
        AMapLocationClient.setTestLocation(null);
    }

    /**
     * Builds a "gps" AMapLocation with the given coordinates and city; tests add an error code to
     * it to make a failing one.
     */
    private static AMapLocation fix(double lat, double lng, String city) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setCity(city);
        return fix;
    }

    /**
     * Clicks the nearby tab and runs the main looper 100 ms so the fragment transaction commits.
     * It then returns the first WebFragment that is not hidden, or null when none is shown.
     */
    private static WebFragment nearbyTab(MainActivity main) {
        main.findViewById(R.id.ll_nearby).performClick();
        AppRunner.settle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebFragment && !f.isHidden()) return (WebFragment) f;
        }
        return null;
    }

    /** lng and lat come out of CoordinateUtil (BD-09, about +0.0065 / +0.006), each under its own name. */
    private static void assertStoreList(String url, double lat, double lng, String city) {
        Uri uri = Uri.parse(url);
        assertEquals("/wap/storeList", uri.getPath());
        // Example: lat 31.23 and lng 121.47 must come back as lng about 121.4765 and lat about
        // 31.236, each within 0.001. A swapped pair would miss by about 90, so this also proves
        // each value sits under its own name.
        assertEquals(lng + 0.0065, Double.parseDouble(uri.getQueryParameter("lng")), 0.001);
        assertEquals(lat + 0.006, Double.parseDouble(uri.getQueryParameter("lat")), 0.001);
        assertEquals(city, uri.getQueryParameter("cityName"));
    }

    @Test
    public void oneFixSetsTheStoreListUrlOfTheNearbyTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(fix(31.23, 121.47, "上海市"));
        MainActivity main = AppRunner.launch(MainActivity.class);
        // the client stops after the first fix: a later one changes nothing
        AMapLocationClient.setTestLocation(fix(39.9, 116.4, "北京市"));
        // Five simulated seconds pass. Both the argument and the WebView's last URL are then
        // checked, so neither the tab setup nor any reload may have taken the second location.
        AppRunner.settle(5000);
        WebFragment nearby = nearbyTab(main);
        assertStoreList(nearby.getArguments().getString("url"), 31.23, 121.47, "上海市");
        WebView web = (WebView) nearby.getView().findViewById(R.id.web_view);
        assertStoreList(shadowOf(web).getLastLoadedUrl(), 31.23, 121.47, "上海市");
    }

    @Test
    public void withoutPermissionItAsksFirstAndLocatesOnceGrantedSkippingFailedFixes() {
        AMapLocation failed = fix(31.23, 121.47, "上海市");
        // With a non-zero error code this location counts as failed; it must never reach the URL,
        // even after permission is granted.
        failed.setErrorCode(12);
        AMapLocationClient.setTestLocation(failed);
        MainActivity main = AppRunner.launch(MainActivity.class);
        WebFragment nearby = nearbyTab(main);
        WebView web = (WebView) nearby.getView().findViewById(R.id.web_view);
        assertEquals(EMPTY, shadowOf(web).getLastLoadedUrl());

        // Without granted permissions MainActivity asks with request code 1. The test grants
        // exactly what was asked and answers with a zero-filled array, which equals
        // PERMISSION_GRANTED for every entry.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(1, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AppRunner.settle(100);
        // Granting alone changes nothing while the only location is the failed one.
        assertEquals(EMPTY, nearby.getArguments().getString("url"));

        AMapLocationClient.setTestLocation(fix(22.54, 114.06, "深圳市"));
        // Only after 2.1 simulated seconds does the loaded page switch to the Shenzhen store list,
        // so locating keeps going after a failed result.
        AppRunner.settle(2100);
        assertStoreList(shadowOf(web).getLastLoadedUrl(), 22.54, 114.06, "深圳市");
    }
}
