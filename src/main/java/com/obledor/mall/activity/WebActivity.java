/*
 * Hosts the mall's mobile site in MyWebView, showing a spinner while a page loads and an error
 * panel with retry when a load failed, and lets the back key walk web history. On start it loads
 * the home page, asks the version API for update info and prepares a Baidu location client. Page
 * scripts reach the app through the "android" bridge: getLocation starts a permission-checked fix,
 * and onReceiveLocation stores it and calls the page's callBack, after which getResult returns it.
 * Activity results send file-chooser outcomes back to the web view and tell the page to query
 * payment state.
 */
package com.obledor.mall.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obledor.mall.MallApplication;
import com.obledor.mall.R;
import com.obledor.mall.entity.ResponseInfo;
import com.obledor.mall.entity.UpdateData;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.services.DownloadService;
import com.obledor.mall.util.DeviceInfoUtil;
import com.obledor.mall.util.Logger;
import com.obledor.mall.widget.MyWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WebActivity extends AppCompatActivity implements BDLocationListener,
        EasyPermissions.PermissionCallbacks {


    private TextView mBtRetry;
    private RelativeLayout mRlError;


    private MyWebView mWebView;

    /**
     * onReceivedError sets this flag, onPageStarted resets it, and onPageFinished reads it to
     * decide whether the error panel shows.
     */
    private boolean pageError = false;

    private ProgressBar progressBar;
    private Dialog updateDialog;
    private UpdateData updateData;

    private LocationClient locationClient = null;

    private static final String HOME_URL = ApiFactory.SERVER + "/legendshop_mobile/index";

    /**
     * The UI thread writes this in onPageStarted, and the bridge methods read it on the WebView's
     * JavaScript thread, so volatile makes the latest page visible to them.
     */
    private volatile String currentUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        mWebView = (MyWebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.spin);
        mRlError = (RelativeLayout) findViewById(R.id.rl_error);
        mBtRetry = (TextView) findViewById(R.id.btn_retry);


        init();
    }

    private void init() {

        // The client is installed before loadUrl so that the first navigation already records
        // currentUrl and errors.
        mWebView.setWebViewClient(new AppWebViewClient());
        // Exposes JsBridge to page scripts as the global object named android.
        mWebView.addJavascriptInterface(new JsBridge(),"android");
        mWebView.loadUrl(HOME_URL);
        mBtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reload triggers onPageStarted again, which clears pageError, so the panel hides
                // if the retry succeeds.
                mWebView.reload();
            }
        });



        checkUpdate();

        locationClient = new LocationClient(getApplicationContext());

        // The client is configured with default options and given its listener here, but it only
        // starts in startLocating.
        locationClient.setLocOption(new LocationClientOption());
        locationClient.registerLocationListener(this);
    }


    /**
     * Holds the latest fix. It is written in onReceiveLocation and read from the JavaScript thread
     * in getResult, and stays null until the first fix arrives.
     */
    private BDLocation location;

    private boolean isAppPage() {
        String url = currentUrl;
        if (url == null) {
            return false;
        }
        // Only the host is compared, ignoring case. Any path on the home host counts as an app
        // page, while another host, or a URL without a host, gives false.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(HOME_URL).getHost());
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        this.location = bdLocation;
        // Tells the page that a fix is ready. The value callBack returns is ignored.
        mWebView.evaluateJavascript("javascript:callBack()",new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
            }
        });

        // Stopping after the first fix means each getLocation call produces a single result.
        locationClient.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back steps through the web history first, and only when there is no history left does
        // the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.mWebView.canGoBack()) {
            this.mWebView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Codes 1 and 2 are file-chooser results. Code 1 reports success with no URI, and code 2
        // passes the picked URI, showing a toast when the data is empty.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                this.mWebView.onFileChosen(true, null);
            } else if (requestCode == 2 && intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    this.mWebView.onFileChosen(false, result);
                } else {
                    Toast.makeText(this, "获取数据为空", Toast.LENGTH_LONG).show();
                }
            }
        } else if(requestCode == 4) {
            this.mWebView.loadUrl("javascript:qryPayState()");
            this.mWebView.loadUrl("javascript:callJS()");
        } else if (requestCode == 1) {
            this.mWebView.cancelFileChooser();
        } else if (requestCode == 2) {
            this.mWebView.cancelFileChooser();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied, and
        // re-invokes the @AfterPermissionGranted method whose code matches (3 for startUpdate, 5
        // for startLocating).
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only a denial for code 6 acts, by cancelling the pending file chooser. Denials for codes
        // 3 and 5 are silently dropped.
        switch (requestCode) {
            case 6:
                mWebView.cancelFileChooser();
                break;
        }
    }



    //创建一个内部类JsBridge
    public class JsBridge {
        @JavascriptInterface
        public void getLocation() {
            // Location requests are ignored unless the current page is on the home URL's host.
            if (!isAppPage()) {
                return;
            }
            Logger.logInfo("WebActivity", "定位");
            startLocating();
        }

        @JavascriptInterface
        public String getResult() {
            // Returns "latitude,longitude" joined by a comma, for example latitude 31.2 and
            // longitude 121.5 give "31.2,121.5". It returns null off the app host or before any
            // fix.
            if (!isAppPage() || location == null) {
                return null;
            }
            return location.getLatitude() + "," + location.getLongitude();
        }
    }


    private class AppWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true tells WebView that the app handled the URL itself.
            boolean result = true;

            if (url.startsWith("weixin://wap/pay?")) {
                //打开微信支付
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Code 4 routes the payment app's return into onActivityResult, and goBack
                    // leaves the page that issued the pay link.
                    startActivityForResult(intent, 4);
                    mWebView.goBack();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebActivity.this,
                            "请安装最新版微信", Toast.LENGTH_LONG).show();
                    // false hands the URL back to WebView when no app can open the payment link.
                    result = false;
                }
            }else {

                // Every other URL is loaded explicitly with a Referer header, and result stays
                // true so WebView does not load it a second time without the header.
                Map<String, String> header = new HashMap();
                header.put("Referer", "https://www.shop.example");
                view.loadUrl(url, header);
            }

            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded at the start of every navigation, and this is the value isAppPage checks.
            currentUrl = url;
            progressBar.setVisibility(View.VISIBLE);
            pageError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.INVISIBLE);
            if (!pageError) {
                mRlError.setVisibility(View.INVISIBLE);
            } else {
                mRlError.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageError = true;
        }
    }

    /**
     * 显示更新对话框
     *
     * @param updateData 更新数据
     */
    public void showUpdateDialog(UpdateData updateData) {

        this.updateData = updateData;

        updateDialog = new Dialog(this, R.style.dialog);
        updateDialog.setContentView(R.layout.dialog_update);


        //判断本地版本是否支持升级
        String oldestVersion = updateData.getOldestVersion();
        String currentVersion = DeviceInfoUtil.getAppVersionName(MallApplication.getContext());

        // A result of zero or more means the installed version is at or above the oldest supported
        // one, so the update is optional. Otherwise the dialog cannot be dismissed and cancel is
        // hidden. For example, installed "1.2" against oldest "1.3" gives a negative result and
        // forces the update.
        if (DeviceInfoUtil.compareVersion(currentVersion, oldestVersion) >= 0) {
            updateDialog.setCanceledOnTouchOutside(true);
            updateDialog.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
        } else {
            updateDialog.setCancelable(false);
            updateDialog.findViewById(R.id.bt_cancle).setVisibility(View.GONE);
        }
        TextView updateInfo = (TextView) updateDialog.findViewById(R.id.tv_update_info);
        updateInfo.setText(updateData.getResRemark());

        updateDialog.findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startUpdate();
            }
        });
        updateDialog.show();
    }

    /**
     * After permission request 3 is granted, EasyPermissions calls this method again, so the
     * download then starts without another tap.
     */
    @AfterPermissionGranted(3)
    public void startUpdate() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startDownload();
        } else {
            EasyPermissions.requestPermissions(this, "app需要存储权限", 3, perms);

        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // An empty URL skips the download, but the dialog is still dismissed.
        if (!TextUtils.isEmpty(updateData.getUrl())) {
            Intent intent = new Intent(WebActivity.this, DownloadService.class);
            intent.putExtra("AppUpdateInfo", updateData.getUrl());
            startService(intent);
        }

        updateDialog.dismiss();
    }

    private void checkUpdate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "1");
        ApiFactory.getVersionApi().getUpdateInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("WebActivity", e.toString());
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((ResponseInfo) value);
                    }

                    public void handleResponse(ResponseInfo<UpdateData> response) {

                        // Only status 1 is handled, and the dialog appears only when the server
                        // version compares greater than the installed one, such as "1.4" against
                        // "1.3". Any exception thrown while reading the result is swallowed.
                        if (response.getStatus() == 1) {

                            try {
                                UpdateData result = response.getResult();

                                String lastVersion = result.getVersion();
                                String currentVersion = DeviceInfoUtil.getAppVersionName(MallApplication.getContext());
                                if (DeviceInfoUtil.compareVersion(lastVersion, currentVersion) > 0) {
                                    showUpdateDialog(result);
                                }
                            } catch (Exception e) {
                                // a failed update check is ignored
                            }
                        }
                    }
                });
    }


    /**
     * 定位功能
     */
    @AfterPermissionGranted(5)
    public void startLocating(){

        // All four permissions must be held. If any is missing, all are requested under code 5,
        // and after they are granted EasyPermissions calls this method again so start runs.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (EasyPermissions.hasPermissions(this, perms)) {

            locationClient.start();

        } else {
            EasyPermissions.requestPermissions(this, "您需要定位权限", 5, perms);

        }
    }

}
