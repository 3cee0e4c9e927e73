/*
 * A WebView with app settings and a user agent that marks the app, its version and whether it sits
 * in MainActivity. Page file-upload requests are stored as a pending callback and answered through
 * a camera-or-gallery dialog that starts Activity requests with codes 1 and 2; the page gets a
 * result only when onFileChosen or cancelFileChooser is called. loadUrl adds or strips a login
 * token for http URLs and may hide the host activity's navigation bar, while syncLoginCookie and
 * clearCookies manage the login cookie for the shop domain.
 */
package com.obledor.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lib.web.view.BaseWebView;
import com.obledor.mall.MallApplication;
import com.obledor.mall.R;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.ui.web.CommonWebActivity;
import com.obledor.mall.util.AppTokenUrlUtil;
import com.obledor.mall.util.DeviceInfoUtil;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.StorageUtil;

import java.io.File;
import java.util.Map;

public class MyWebView extends BaseWebView {
    private OnProgressListener progressListener; //加载进度监听
    /**
     * Pending chooser callback from openFileChooser; it holds until one value is delivered, then
     * is cleared.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending array callback from onShowFileChooser; when both callbacks are set, onFileChosen
     * answers this one.
     */
    private ValueCallback<Uri[]> fileCallbackLollipop;
    private Context mContext;
    /**
     * Output location of the last camera capture, set by openCamera and delivered when
     * onFileChosen gets isCamera true.
     */
    private Uri cameraImageUri;
    private OnLoadFinishListener loadFinishListener;
    private OnTitleReceivedListener titleListener;
    /**
     * When false, onTouchEvent reports every event as unhandled without passing it to the WebView.
     */
    private boolean touchEnabled = true; //touch事件
    private boolean cookieSynced = false;

    public MyWebView(Context context) {
        super(context);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 设置touch事件是否开启
     *
     * @param enable
     */
    public void setTouchEnable(boolean enable) {
        touchEnabled = enable;
    }

    private void init(Context context) {
        mContext = context;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setDatabaseEnabled(true);
        // The mixed-content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//SDK>=21
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        String ua = settings.getUserAgentString();

        String uaApp;
        // The suffix is " mfsc_android v_" plus the version name, then "_ismain" only inside
        // MainActivity, then Build.BRAND appended with no separator.
        if (mContext instanceof MainActivity) {
            uaApp = ua + " mfsc_android v_" + DeviceInfoUtil.getAppVersionName(mContext) + "_ismain" + Build.BRAND; // 设置浏览器userAgent
        } else {
            uaApp = ua + " mfsc_android v_" + DeviceInfoUtil.getAppVersionName(mContext) + Build.BRAND; // 设置浏览器userAgent
        }
        settings.setUserAgentString(uaApp);
        //用于处理下载
        setDownloadListener(new DownloadHandler());
        //设置加载进度监听器，实现HTML <input type="file"/>标签
        setWebChromeClient(new MyChromeClient());
    }

    /**
     * Bridges page events to this view: geolocation prompts, file-upload requests, titles and
     * progress, forwarding titles and progress only when a listener is set.
     */
    class MyChromeClient extends WebChromeClient{

        /**
         * Grants geolocation to every requesting origin without remembering the choice, since
         * retain is false.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //允许网页定位
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            fileCallback = valueCallback;
            showFileChooserDialog();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            fileCallback = valueCallback;
            showFileChooserDialog();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            fileCallback = valueCallback;
            showFileChooserDialog();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileCallbackLollipop = filePathCallback;
            showFileChooserDialog();
            // Returning true means this view owns the callback and must answer it later, through
            // onFileChosen, cancelFileChooser or the dialog's cancel listener.
            return true;
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleListener != null) {
                titleListener.onTitleReceived(title);
            }
        }


        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        }
    };

    /**
     * 打开照相机或相册界面选择文件
     */
    public void showFileChooserDialog() {
        // Cancelling the dialog answers any pending callback with null; picking an item leaves the
        // callback pending for the Activity result.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setOnCancelListener(new FileChooserCancelListener());
        builder.setTitle("选择");
        builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://打开照相机
                        // The camera option only asks CommonWebActivity for camera permission; in
                        // any other host nothing starts and the callback stays pending until it is
                        // answered elsewhere.
                        if (mContext instanceof CommonWebActivity) {
                            ((CommonWebActivity) mContext).requestCameraPermission();
                        }
                        break;
                    // Any item other than 0 opens the gallery; request code 2 tells it apart from
                    // the camera's code 1.
                    default://打开相册
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((Activity) mContext).startActivityForResult(photoPickerIntent, 2);
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * 创建照相机拍照生成的图片
     *
     * @return
     */
    private static Uri getOutputMediaFileUri() {
        return Uri.fromFile(StorageUtil.createImageFile(MallApplication.getInstance().getApplicationContext()));
    }

    /**
     * 打开照相机拍照
     */
    public void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 23 the capture goes through a FileProvider URI for one fixed cache file, so
        // each capture reuses default_image.jpg; older versions get a plain file URI from
        // StorageUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String url = mContext.getPackageName() + ".provider";
            File path = new File(mContext.getCacheDir(), "default_image.jpg");
            cameraImageUri = FileProvider.getUriForFile(mContext, url, path);
            mContext.grantUriPermission(mContext.getPackageName(), cameraImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        } else {
            cameraImageUri = getOutputMediaFileUri();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        }
        ((Activity) mContext).startActivityForResult(takePictureIntent, 1);
    }

    /**
     * 取消文件选择
     */
    private class FileChooserCancelListener implements DialogInterface.OnCancelListener {
        /**
         * Same as cancelFileChooser: each pending callback gets null once and is cleared so it is
         * not answered twice.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            // "Please return an array of URIs, or null",
            // I return null instead of an empty array
            if (fileCallbackLollipop != null) {
                fileCallbackLollipop.onReceiveValue(null);
                fileCallbackLollipop = null;
            }
        }
    }

    /**
     * 取消文件选择
     */
    public void cancelFileChooser() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        // "Please return an array of URIs, or null",
        // I return null instead of an empty array
        if (fileCallbackLollipop != null) {
            fileCallbackLollipop.onReceiveValue(null);
            fileCallbackLollipop = null;
        }
    }

    /**
     * 选择文件
     *
     * @param isCamera 是否选择照相机拍摄的图片
     * @param result   选择的文件
     */
    public void onFileChosen(boolean isCamera, Uri result) {
        // With isCamera true, result is ignored and cameraImageUri is delivered instead. The array
        // callback takes precedence and receives a one-element array; the single callback is used
        // only when no array callback is pending.
        Uri realPath = result;
        //isCamera为true代表是照相机中的图片
        if (isCamera) {
            realPath = cameraImageUri;
        }
        if (fileCallbackLollipop != null) {
            Uri[] results = new Uri[]{realPath};
            fileCallbackLollipop.onReceiveValue(results);
            fileCallbackLollipop = null;
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(realPath);
            fileCallback = null;
        }
    }

    public void syncLoginCookie() {
        CookieSyncManager.createInstance(mContext);
        String domain = "https://www.shop.example".split("//")[1];// 获取域名
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);// 允许接受 cookies
        boolean hasToken = PrefsStore.isLoggedIn();

        // Session cookies are removed before the token cookie is written; when not logged in, no
        // token cookie is written.
        cookieManager.removeSessionCookie();

        if (hasToken) {
            String cookieValue = "LS_TOKEN=" + PrefsStore.getToken();
            cookieManager.setCookie(domain, cookieValue);// 为url设置cookie
        }
        // Flushes the cookie changes through the legacy sync manager created at the top.
        CookieSyncManager.getInstance().sync();
    }

    //清除cookie
    public void clearCookies() {

        CookieSyncManager.createInstance(mContext);
        String domain = "https://www.shop.example".split("//")[1];// 获取域名
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie, not only those for the shop domain.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 监听页面加载完成
     */
    public interface OnLoadFinishListener {

    }

    public void setOnLoadFinishListener(OnLoadFinishListener listener) {
        loadFinishListener = listener;
    }

    public interface OnProgressListener {
        public void onProgress(int progress);
    }

    /**
     * 回调：获取标题
     */
    public interface OnTitleReceivedListener {
        void onTitleReceived(String title);
    }

    public void setOnReceivedTitleListener(OnTitleReceivedListener listener) {
        titleListener = listener;
    }

    /**
     * 处理下载链接
     */
    private class DownloadHandler implements DownloadListener {

        /**
         * Does not download in the app: logs the request details and hands the URL to another app
         * via ACTION_VIEW, which needs mContext to be an Activity.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ((Activity) mContext).startActivity(intent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * 同步登录态
     *
     * @param url
     */
    @Override
    public void loadUrl(String url) {
        // Only strings starting with "http", which includes https, get the navigation-bar check
        // and token handling; anything else, including null or empty, goes to the WebView
        // unchanged.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            setTiteGoneVisible(url);
            url = addLoginParams(url);
            super.loadUrl(url);
        } else {
            super.loadUrl(url);
        }
    }

    //专题页、秒杀页或 isNeedTopBar=1 时隐藏导航栏
    public void setTiteGoneVisible(String url) {
        // Acts only inside CommonWebActivity and only hides the bar; nothing here shows it again
        // for a later URL.
        if (getContext() instanceof CommonWebActivity) {
            if (url.contains("wap/page") || url.contains("wap/seckill")) {
                ((CommonWebActivity) getContext()).hideNavigationBar();
            } else {
                Uri uri = Uri.parse(url);
                // Only the exact value "1" hides the bar; a missing or different value leaves it
                // shown.
                String isNeedTopBar = uri.getQueryParameter("isNeedTopBar");
                if (!TextUtils.isEmpty(isNeedTopBar) && isNeedTopBar.equals("1")) {
                    ((CommonWebActivity) getContext()).hideNavigationBar();
                }
            }
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            setTiteGoneVisible(url);
            url = addLoginParams(url);
            super.loadUrl(url, additionalHttpHeaders);
        } else {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * The token is appended only for a logged-in user on a shop URL; logged-out loads and URLs for
     * any other host go through removeAppToken instead.
     */
    public String addLoginParams(String url) {
        if (PrefsStore.isLoggedIn() && isShopUrl(url)) {//登录了
            url = AppTokenUrlUtil.appendAppToken(url);
        } else {//未登录
            url = AppTokenUrlUtil.removeAppToken(url);
        }
        return url;
    }

    private static boolean isShopUrl(String url) {
        Uri shop = Uri.parse("https://www.shop.example");
        Uri uri = Uri.parse(url);
        // Matches scheme and host ignoring case, with no port or path check; a URL without a
        // scheme or host compares false.
        return shop.getScheme().equalsIgnoreCase(uri.getScheme())
                && shop.getHost().equalsIgnoreCase(uri.getHost());
    }
}
