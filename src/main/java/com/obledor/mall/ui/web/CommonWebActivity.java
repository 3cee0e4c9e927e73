/*
 * Shows one web page in a WebFragment, taking its URL and title from a Tencent push click payload
 * when the activity was opened from a notification, and from intent extras otherwise. The
 * navigation bar's back button and the hardware back key both step back through the page history
 * before leaving. share2 arms a Umeng share board behind the right-hand text view, and the board
 * only opens once storage permission is held. Camera and storage permission results flow through
 * EasyPermissions. The isShare flag routes activity results to the share SDK and is cleared when
 * back navigation hides the share button.
 */
package com.obledor.mall.ui.web;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.util.AppUtils;
import com.obledor.mall.util.DarkStatusBarHelper;
import com.obledor.mall.util.Logger;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.StatusBarUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CommonWebActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private WebFragment webFragment;
    private Fragment currentFragment;

    private String mPath = "";
    private String mTitle = "";
    /**
     * When true, showShareBoard inserts a header showing shareText above the board's platform
     * icons.
     */
    private Boolean showShareTop = false;
    private TextView mTvTitle;
    /**
     * Built by share2; showShareBoard dereferences it, so share2 has to run before the board can
     * be opened.
     */
    private ShareAction shareAction;
    private UMShareListener shareListener;
    /**
     * Set by share2 and cleared in goBack; while true, activity results are also forwarded to the
     * Umeng share API.
     */
    private boolean isShare;
    private String shareText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.nav_color));
        DarkStatusBarHelper.setDarkStatusBar(this);
        //判断优先取TPush 在取 intent
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String content = click.getCustomContent();
            Logger.logInfo("Tpush:", content + " " + click.getTitle() + " " + click.getContent());
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    mPath = jsonObject.optString("actionUrl");
                    mTitle = jsonObject.optString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Intent intent = getIntent();
            // Either extra may be absent, in which case the field becomes null and is passed on to
            // the fragment as is.
            mPath = intent.getStringExtra("ExtraWebPath");
            mTitle = intent.getStringExtra("ExtraWebTitle");
        }

        webFragment = WebFragment.newInstance(mPath, mTitle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        currentFragment = webFragment;

        // The fragment is added only on a fresh start, so a recreated activity doesn't stack a
        // second fragment on the one the FragmentManager restores.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, currentFragment)
                    .commit();
        }
        initNavigationBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the web fragment, for example camera or file chooser results; the
        // share SDK only sees results after share2 has run.
        webFragment.onActivityResult(requestCode, resultCode, data);
        if (isShare) {
            UMShareAPI.get(CommonWebActivity.this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Consumes the back key while the page has history; unlike the navigation bar button, this
        // path never asks the page for a backToURL target.
        if (keyCode == KeyEvent.KEYCODE_BACK && webFragment.canGoBack()) {
            webFragment.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Holds the activity through a WeakReference, so a pending share callback does not keep a
     * finished activity from being collected.
     */
    private static class ShareListener implements UMShareListener {

        private WeakReference<CommonWebActivity> mActivity;

        private ShareListener(CommonWebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Saving to WeChat favourites gets its own toast; every other platform gets a success
            // toast unless it is one of the listed platforms, which get no message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same exclusion list as onResult; for the remaining platforms it shows a
            // failure toast and logs the throwable's message when there is one.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets up sharing of url for the current page. With type 1 the card uses a fixed title,
     * description and logo, while other types use title, content and imgUrl. With type 2 the board
     * opens at once; any other type waits for a tap on the right-hand label.
     */
    public void share2(final String url, final String imgUrl, final String content, final int type, final String title, boolean showShareTop, String shareText) {
        this.shareText = shareText;
        this.showShareTop = showShareTop;
        final TextView tvRight = getRightTextView();
        tvRight.setVisibility(View.VISIBLE);
        isShare = true;
        /***********分享*********************/
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareBoard();
            }
        });
        shareListener = new ShareListener(CommonWebActivity.this);
        shareAction = new ShareAction(CommonWebActivity.this).setDisplayList(

                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,

                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl",
                        "umeng_socialize_copyurl").setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // The extra copy-URL button added above is recognised by its show word; it
                        // copies url to the clipboard instead of sharing.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            AppUtils.copy(url, CommonWebActivity.this);
                            Toast.makeText(CommonWebActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                        } else {
                            // SMS sends the URL as plain text instead of a web card.
                            if (share_media == SHARE_MEDIA.SMS) {
                                new ShareAction(CommonWebActivity.this).withText(url)
                                        .setPlatform(share_media)
                                        .setCallback(shareListener)
                                        .share();
                            } else {
                                String photoUrl = PrefsStore.getPhotoPath(getContext());

                                UMWeb web = new UMWeb(url);
                                if (type == 1) {
                                    web.setTitle("优品汇");
                                    web.setDescription("优品汇是一款线上与线下相结合的新零售APP，为用户带来更便捷、更快速、更放心的购物体验，同时提供共享雨伞、共享充电宝等共享服务，为门店引流，助力全国百万家实体门店。");
                                    web.setThumb(new UMImage(CommonWebActivity.this, R.drawable.share_logo));

                                } else {
                                    // An empty title falls back to the fixed app title used for
                                    // type 1.
                                    if (TextUtils.isEmpty(title)) {
                                        web.setTitle("优品汇");
                                    } else {
                                        web.setTitle(title);
                                    }
                                    web.setDescription(content);

                                    if (!TextUtils.isEmpty(imgUrl)) {
                                        // An imgUrl starting with "http" is used as is; anything
                                        // else is treated as relative to the stored photo path, so
                                        // "img/a.png" becomes photoPath + "img/a.png". An empty
                                        // imgUrl uses the bundled share logo.
                                        String httpStr = imgUrl.substring(0, 4);
                                        if ("http".equals(httpStr)) {
                                            web.setThumb(new UMImage(CommonWebActivity.this, imgUrl));
                                        } else {
                                            web.setThumb(new UMImage(CommonWebActivity.this, photoUrl + imgUrl));
                                        }
                                    } else {
                                        web.setThumb(new UMImage(CommonWebActivity.this, R.drawable.share_logo));
                                    }
                                }

                                new ShareAction(CommonWebActivity.this).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(shareListener)
                                        .share();
                            }

                        }
                    }
                });
        if (type == 2) {
            showShareBoard();
        } else {
            tvRight.setText("分享");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    // Denied permissions: camera lets the page go on, storage offers the settings screen
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Request codes 6 and 7 match the requests and the @AfterPermissionGranted annotations on
        // requestCameraPermission and showShareBoard.
        switch (requestCode) {
            case 6:
                // Calls the fragment's cancelFileChooser so the page's file request does not stay
                // open after the camera is refused.
                webFragment.cancelFileChooser();
                break;
            case 7:
                // Uses the shared dialog layout and relabels its title, message and confirm button
                // for the storage request.
                final Dialog dialog = new Dialog(this, R.style.dialog);

                dialog.setContentView(R.layout.dialog);

                TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_info);

                TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
                Button bt_ok = (Button) dialog.findViewById(R.id.bt_ok);
                tvMessage.setText("需要开启读写权限后才能使用");
                tvTitle.setText("权限申请");
                bt_ok.setText("去设置");
                dialog.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Opens this app's settings screen, built by AppUtils, where storage access can be
                // granted by hand; the dialog then closes.
                dialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /********到设置界面********/
                        Intent appSettingsIntent = AppUtils.getAppSettingsIntent(getContext());
                        startActivity(appSettingsIntent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:

                break;

        }
    }

    /**
     * Back handling is wired only when the layout has a navigation bar, but the title from the
     * intent or push payload is applied either way.
     */
    protected void initNavigationBar() {
        RelativeLayout nav = (RelativeLayout) findViewById(R.id.navigation_bar);
        if (nav != null) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_back);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });

        }
        setTitle(mTitle);
    }

    /**
     * With page history, asks the page's backToURL() function where to go. Without history, the
     * activity finishes.
     */
    public void goBack() {
        if (webFragment != null) {
            if (webFragment.canGoBack()) {
                Logger.logInfo("CommonWebViewActivity", "url:" + webFragment.getWebView().getUrl());
                webFragment.getWebView().evaluateJavascript("javascript:backToURL()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        // evaluateJavascript delivers the result JSON-encoded, so a string comes
                        // wrapped in quotes.
                        handleResult((String) value);
                    }

                    public void handleResult(String result) {
                        // An empty result, or "null" when the function returns nothing, falls back
                        // to ordinary history back.
                        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                            if (webFragment.getWebView() != null) {
                                webFragment.setClearHistoryPending(true);
                            }
                            try {
                                String url = result.substring(1, result.length() - 1);
                                webFragment.getWebView().loadUrl(url);
                            } catch (Exception e) {
                                webFragment.goBack();
                            }
                        } else {
                            webFragment.goBack();
                        }
                        // The share setup belongs to the page being left, so any back step drops
                        // the share button and stops routing results to the share SDK.
                        if (isShare) {
                            isShare = false;
                            hideShareButton();
                        }
                    }
                });
            } else {
                finish();
            }
        }
    }

    public void hideNavigationBar() {
        findViewById(R.id.navigation_bar).setVisibility(View.GONE);
    }

    public void showNavigationBar() {
        findViewById(R.id.navigation_bar).setVisibility(View.VISIBLE);
    }

    private void hideShareButton() {
        getRightTextView().setVisibility(View.GONE);
    }


    /**
     * When not yet granted, the request uses code 6; once it is granted, EasyPermissions calls
     * this method again through the annotation, so openCamera runs without a second tap.
     */
    @AfterPermissionGranted(6)
    public void requestCameraPermission() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            webFragment.openCamera();
        } else {
            EasyPermissions.requestPermissions(CommonWebActivity.this, "app需要相机权限", 6, perms);
        }
    }


    /**
     * Called from the share label or from share2 with type 2. Storage permission is requested with
     * code 7, and on grant the annotation re-invokes this method so the board opens then.
     */
    @AfterPermissionGranted(7)
    public void showShareBoard() {
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            shareAction.open(config);
            // The header is added after open, so the board that addShareTopView reads through
            // reflection has already been opened.
            if (showShareTop) {
                addShareTopView();
            }
        } else {
            EasyPermissions.requestPermissions(CommonWebActivity.this, "您需要获取读写权限", 7, perms);
        }
    }


    /**
     * Reads ShareAction's private mShareBoard field through reflection and assumes its content
     * view is a LinearLayout. It inserts the header at index 0 so it sits above the platform
     * icons. Any failure, such as a missing field or a failed cast, is caught and printed, and the
     * board then shows without a header.
     */
    private void addShareTopView() {
        try {
            Class<?> shareClass = Class.forName("com.umeng.socialize.ShareAction");
            Field declaredField = shareClass.getDeclaredField("mShareBoard");
            declaredField.setAccessible(true);
            ShareBoard mShareBoard = (ShareBoard) declaredField.get(shareAction);
            LinearLayout contentView = (LinearLayout) mShareBoard.getContentView();

            View top = View.inflate(getContext(), R.layout.share_top_view, null);
            TextView textView = (TextView) top.findViewById(R.id.sharp_top_text);
            textView.setText(shareText);
            contentView.addView(top, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
