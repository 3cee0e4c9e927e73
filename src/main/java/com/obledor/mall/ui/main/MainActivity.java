/*
 * Runs the main screen with five tabs: a home fragment, a conversation list and three web
 * fragments for categories, account and nearby stores, all swapped inside one container by hiding
 * the visible fragment and then showing or adding the next. Bottom-bar clicks and EventBus
 * CountEvent actions both lead into the show-tab methods, which share currentTab and
 * currentFragment and restyle the bar before switching. onCreate builds the fragments and adds
 * only home, then init sets up push, asks the presenter for update, upgrade and splash checks,
 * opens a message page when launched from a push, and starts location once permissions are held.
 * The presenter reports back through the View2 methods. The first good location fix rewrites the
 * nearby tab's URL with converted coordinates and the city name.
 */
package com.obledor.mall.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.obledor.mall.MallApplication;
import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.di.component.DaggerMainComponent;
import com.obledor.mall.di.module.MainModule;
import com.obledor.mall.entity.StoreApplyInfo;
import com.obledor.mall.entity.UpdateData;
import com.obledor.mall.entity.UpgradeInfo;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.services.DownloadService;
import com.obledor.mall.services.MqttRecvService;
import com.obledor.mall.ui.hxcec.ConversationListActivity;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.msg.MsgCenterActivity;
import com.obledor.mall.ui.my.RedPacketActivity;
import com.obledor.mall.ui.opencompany.OpenCompanyActivity;
import com.obledor.mall.ui.openself.OpenSelfActivity;
import com.obledor.mall.ui.web.WebFragment;
import com.obledor.mall.util.CoordinateUtil;
import com.obledor.mall.util.DarkStatusBarHelper;
import com.obledor.mall.util.DateCompareUtils;
import com.obledor.mall.util.DeviceInfoUtil;
import com.obledor.mall.util.LocationOptionUtils;
import com.obledor.mall.util.Logger;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.StatusBarUtil;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.widget.CircleRecyclerView.PercentProgressView;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the presenter's view, the AMap location listener and the EasyPermissions callback
 * target, so results from all three come back into this one activity.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements AMapLocationListener, MainContract.View2,
        EasyPermissions.PermissionCallbacks {
    /**
     * These fields stay package-visible because the binder assigns them directly; it could not set
     * private fields. Their names must match the binder's assignments.
     */
    @Bind(R.id.img_home)
    ImageView mImgHome;   //首页图标
    @Bind(R.id.txt_home)
    TextView mTxtHome;   //首页文字
    @Bind(R.id.img_classify)
    ImageView mImgClassify;   //分类图标
    @Bind(R.id.txt_classify)
    TextView mTxtClassify;   //分类文字
    @Bind(R.id.img_account)
    ImageView mImgAccount;   //我的图标
    @Bind(R.id.txt_account)
    TextView mTxtAccount;    //我的文字
    @Bind(R.id.img_msg)
    ImageView imgMsg;   //消息图标
    @Bind(R.id.txt_msg)
    TextView txtMsg;    //消息文字
    @Bind(R.id.img_nearby)
    ImageView mImgNearby;     // 附近商店图标
    @Bind(R.id.txt_nearby)
    TextView mTxtNearby;     // 附近商店文字
    @Bind(R.id.iv_my_message)
    ImageView mIvMyMessage;     // 消息中心新消息红点

    /**
     * Holds the info from the last update dialog; startUpdateDownload reads its URL and returns at
     * once while this is null.
     */
    private UpdateData mUpdateData;
    private Fragment mHomeFragment;
    private Fragment mConversationFragment;
    private WebFragment mClassifyFragment;
    private WebFragment mAccountFragment;
    private WebFragment mNearbyFragment;
    /**
     * The fragment now visible in the container. switchFragment hides it before showing the next,
     * so it must always be a fragment that has already been added.
     */
    private Fragment currentFragment;
    private Dialog updateDialog;
    private Button bt_update;
    /**
     * True for two seconds after a first back press; a second press inside that window finishes
     * the activity.
     */
    private boolean exitPressed;
    /**
     * Starts at 0, the int default, which matches the home fragment added in onCreate, so
     * showHomeTab does nothing until another tab has been chosen.
     */
    private int currentTab; // 0首页，1附近，2消息，3分类，4我的
    private boolean isPush = false;
    /**
     * Read from the msgPage extra, with 0 as the default. 1 opens the message center; any other
     * value opens the red packet page, with that value passed on as its type.
     */
    private int mMsgPage;//红包消息，1消息中心
    private boolean storagePermitted = false;
    private AMapLocationClient mLocationClient;//声明AMapLocationClient类对象
    private LatLng mLatLng; // 当前位置信息
    private AMapLocation mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        XGPushConfig.enableDebug(this, true);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentStatusBar(this);
        DarkStatusBarHelper.setDarkStatusBar(this);
        EventBus.getDefault().register(this);

        // All five tab fragments are created up front, but only home is added to the container
        // here; switchFragment adds each of the others on its first visit.
        mConversationFragment = ConversationListActivity.newInstance();

        // 首页
        mHomeFragment = NewHomeFragment.newInstance();

        // 分类
        mClassifyFragment = WebFragment.newInstance("https://www.shop.example/m/category", "");

        // 我的
        mAccountFragment = WebFragment.newInstance("https://www.shop.example/m/p/userhome", "");

        // 附近商店
        mNearbyFragment = WebFragment.newInstance("https://www.shop.example/wap/storeList?lng=&lat=&cityName=", "");
        mClassifyFragment.setStatusBarColor(Color.WHITE);
        mAccountFragment.setStatusBarColor(getResources().getColor(R.color.white));


        // currentFragment and currentTab must agree, and both start on home.
        currentFragment = mHomeFragment;

        // On recreation the fragment manager restores the tab fragments it held. They are removed,
        // so that the new instances alone fill the container, starting again at the home tab.
        //add a fragment
        removeRestoredFragments(R.id.container)
                .add(R.id.container, currentFragment)
                .commit();
        init();
    }

    /**
     * Builds the injection graph with this activity as the view given to MainModule, which sets
     * the presenter. init calls the presenter, so injection has to be complete before init runs.
     */
    @Override
    public void initInjector() {
        DaggerMainComponent
                .builder()
                .mainModule(new MainModule(this))
                .build()
                .injectMainActivity(this);
    }

    private void init() {
        // Resets the storage flag on every creation, so checkStoragePermission starts a download
        // at once when the permission is already held.
        PrefsStore.setString(getContext(), "isPermissions", "1");
        //配置小米Push的id和key
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
        XGPushConfig.setHuaweiDebug(true);
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        // The push settings above are applied before registration, so the registration call runs
        // with them in place.
        XGPushManager.registerPush(getApplicationContext());

        presenter.checkUpdate();

        presenter.savePhotoPath();

        // 判断是否由推送打开，如果是则打开消息页面
        isPush = getIntent().getBooleanExtra("isPush", false);
        mMsgPage = getIntent().getIntExtra("msgPage", 0);
        // A launch from a notification goes straight to the message page; the main screen stays
        // underneath it.
        if (isPush) {
            openMsgPage();
        }

        // 判断mqtt服务是否启动，未启动则开启
        if (!DateCompareUtils.isServiceRunning(getContext(), "com.obledor.mall.services.MqttRecvService")) {
            // Exactly one branch runs on each creation: the service is started when it is not
            // running; otherwise only the presenter's token upload runs.
            startService(new Intent(getContext(), MqttRecvService.class));
        } else {
            presenter.uploadToken();
        }
        // Logs only whether a token is stored, never its value.
        Logger.logInfo("mqtt_t", TextUtils.isEmpty(PrefsStore.getToken()) ? "no token" : "token set");
        presenter.checkUpgrade();
        presenter.loadSplash();
        // Location starts last. If any permission is missing, requestLocationPermission asks for
        // it instead of starting location.
        requestLocationPermission();
    }

    /**
     * Example: msgPage 1 opens MsgCenterActivity with type 1. The default 0 opens
     * RedPacketActivity with type 0, and 3 opens it with type 3.
     */
    private void openMsgPage() {
        Intent intent;
        if (mMsgPage == 1) {
            intent = new Intent(getContext(), MsgCenterActivity.class);
            intent.putExtra("type", 1);
        } else {
            intent = new Intent(getContext(), RedPacketActivity.class);
            intent.putExtra("type", mMsgPage);
        }
        startActivity(intent);
    }

    /**
     * Repeats init's push check for an intent delivered to the running activity. The extras come
     * from the new intent, not from getIntent(), which onNewIntent does not replace.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isPush = intent.getBooleanExtra("isPush", false);
        mMsgPage = intent.getIntExtra("msgPage", 0);
        if (isPush) {
            openMsgPage();
        }
    }

    /**
     * The message and account tabs need a login. When logged out, the login screen opens and
     * currentTab stays unchanged, so the same tab can be tried again after login.
     */
    @OnClick({R.id.ll_home, R.id.ll_msg, R.id.ll_classify, R.id.ll_account, R.id.ll_nearby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home://首页
                showHomeTab();
                break;
            case R.id.ll_nearby://附近商家
                showNearbyTab();
                break;
            case R.id.ll_msg://消息
                if (PrefsStore.isLoggedIn()) {
                    showMsgTab();
                } else {
                    requireLogin();
                }
                break;
            case R.id.ll_classify://分类
                showClassifyTab();
                break;
            case R.id.ll_account://账户
                if (PrefsStore.isLoggedIn()) {
                    showAccountTab();
                } else {
                    requireLogin();
                }

                break;
        }
    }

    public void requireLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }


    /**
     * Does nothing when to is already current; callers pass currentFragment as from.
     * commitAllowingStateLoss lets a switch that happens after state is saved, such as one from an
     * event, go through instead of throwing; a change made then can be lost if the activity is
     * restored.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.container, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * The currentTab guard means that choosing the active tab again neither restyles nor switches.
     * Each show method marks its own icon and text as selected and resets the other tabs' icons
     * before switching.
     */
    public void showHomeTab() {
        if (currentTab != 0) {
            currentTab = 0;
            DarkStatusBarHelper.setDarkStatusBar(this);
            mImgHome.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_home_selected));
            mTxtHome.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_pressed));
            mImgClassify.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_classify_normal));
            mTxtClassify.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            imgMsg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_msg_normal));
            txtMsg.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            mImgAccount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_account_normal));
            mTxtAccount.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            mImgNearby.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_nearby_normal));
            mTxtNearby.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_normal));

            switchFragment(currentFragment, mHomeFragment);
        }
    }

    /**
     * Tab indices follow the comment on currentTab: nearby is 1, message 2, classify 3 and account
     * 4.
     */
    public void showClassifyTab() {
        if (currentTab != 3) {
            currentTab = 3;
            DarkStatusBarHelper.setDarkStatusBar(this);
            mImgHome.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_home_normal));

            mImgClassify.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_classify_selected));
            mTxtClassify.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_pressed));
            imgMsg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_msg_normal));
            txtMsg.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            mImgAccount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_account_normal));
            mTxtAccount.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            mImgNearby.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_nearby_normal));
            mTxtNearby.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_normal));

            switchFragment(currentFragment, mClassifyFragment);
        }
    }

    public void showMsgTab() {
        if (currentTab != 2) {
            currentTab = 2;
            DarkStatusBarHelper.setDarkStatusBar(this);
            mImgHome.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_home_normal));
            mImgClassify.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_classify_normal));
            mTxtClassify.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            imgMsg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_msg_selected));
            txtMsg.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_pressed));
            mImgAccount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_account_normal));
            mTxtAccount.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            mImgNearby.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_nearby_normal));
            mTxtNearby.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_normal));
            switchFragment(currentFragment, mConversationFragment);
        }
    }

    public void showAccountTab() {
        if (currentTab != 4) {
            currentTab = 4;
            DarkStatusBarHelper.setDarkStatusBar(this);
            mImgHome.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_home_normal));
            mImgClassify.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_classify_normal));
            mTxtClassify.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            imgMsg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_msg_normal));
            txtMsg.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            mImgAccount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_account_selected));
            mTxtAccount.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_pressed));
            mImgNearby.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_nearby_normal));
            mTxtNearby.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_normal));
            switchFragment(currentFragment, mAccountFragment);
        }
    }

    public void showNearbyTab() {
        if (currentTab != 1) {
            currentTab = 1;
            DarkStatusBarHelper.setDarkStatusBar(this);
            mImgHome.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_home_normal));
            mImgClassify.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_classify_normal));
            mTxtClassify.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            imgMsg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_msg_normal));
            txtMsg.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            mImgAccount.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_account_normal));
            mTxtAccount.setTextColor(ContextCompat.getColor(this,R.color.bottombar_text_normal));
            mImgNearby.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_nearby_selected));
            mTxtNearby.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_pressed));
            switchFragment(currentFragment, mNearbyFragment);

        }
    }


    /**
     * ThreadMode.MAIN delivers events on the main thread, so each case can touch views directly.
     * Actions: 1 home, 4 classify, 5 account, 6 token upload, 7 store application check, 8 login,
     * 9 red dot from the count. A value without a case, such as 3, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountEvent event) {
        switch (event.action) {
            case 1:
                showHomeTab();
                break;
            case 2:
                // Action 2 hides the red dot, starts the message service again and, when a user is
                // logged in, sends the account web page back to its home.
                mIvMyMessage.setVisibility(View.GONE);
                startMqttService();
                if (mAccountFragment != null && PrefsStore.isLoggedIn()) {
                    mAccountFragment.goHome();
                }
                break;
            case 4:
                showClassifyTab();
                break;
            case 5:
                showAccountTab();
                break;
            case 6:
                presenter.uploadToken();
                break;
            case 7:
                presenter.checkStoreApply();
                break;
            case 8:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case 9: // 展示消息中心新消息提示
                // A count of zero or below hides the dot.
                if (event.getCount() > 0) {
                    mIvMyMessage.setVisibility(View.VISIBLE);
                } else {
                    mIvMyMessage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 弹窗提示更新
     */
    @Override
    public void showUpdateDialog(UpdateData info) {
        // Each call builds a new dialog and replaces both updateDialog and bt_update, which
        // onResume and startUpdateDownload then use.
        mUpdateData = info;
        updateDialog = new Dialog(this, R.style.dialog);
        updateDialog.setContentView(R.layout.dialog_update);
        String oldestVersion = info.getOldestVersion();
        String versionName = DeviceInfoUtil.getAppVersionName(MallApplication.getInstance());
        // Compares the two version names part by part as numbers. At or above the oldest supported
        // version the dialog can be dismissed; below it, the cancel button is removed and neither
        // back nor touching outside closes it.
        if (DeviceInfoUtil.compareVersion(versionName, oldestVersion) >= 0) {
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
        ((TextView) updateDialog.findViewById(R.id.tv_update_info)).setText(info.getResRemark());
        bt_update = (Button) updateDialog.findViewById(R.id.bt_update);
        bt_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkStoragePermission();

            }
        });
        updateDialog.show();

        // Back on this dialog finishes the whole activity in both cases. When an update is
        // required and the dialog cannot be cancelled, back therefore leaves this screen instead
        // of closing the dialog.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK:
                        finish();
                        break;
                }
                return false;
            }
        });

        PercentProgressView mProgressView = new PercentProgressView(getContext());
        for (int i = 0; i < 20; i++) {
            mProgressView.setPercent(i);
            mProgressView.animateTo(i);
        }
    }

    /**
     * Request code 2 ties this method to the storage request through the annotation. When the
     * permission is held, the download starts only if the stored flag reads 1; the other branch
     * writes 0 before it asks.
     */
    @AfterPermissionGranted(2)
    public void checkStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已授予读写外部存储器的权限，进行业务流程
            storagePermitted = true;
            if (Integer.parseInt(PrefsStore.getString(getContext(), "isPermissions")) == 1) {
                startUpdateDownload();
            }
            PrefsStore.setString(getContext(), "isPermissions", "1");
        } else {
            // 请求访问文件的权限
            PrefsStore.setString(getContext(), "isPermissions", "0");
            EasyPermissions.requestPermissions(this, "app需要存储权限", 2, perms);
        }
    }

    /**
     * The download URL goes to DownloadService as the AppUpdateInfo extra.
     */
    private void startUpdateDownload() {
        if (mUpdateData == null) {
            return;
        }
        if (!TextUtils.isEmpty(mUpdateData.getUrl())) {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("AppUpdateInfo", mUpdateData.getUrl());
            startService(intent);
            bt_update.setText("下载更新中，请耐心等待...");
        }
        // The button is disabled even when the URL is empty, so the same dialog cannot start a
        // second download until onResume enables it again.
        bt_update.setEnabled(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * bt_update is set in the same call that builds updateDialog, so it is never null here. Each
     * return to the foreground resets the button to its idle text and lets a download start again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (updateDialog != null) {
            bt_update.setText("更新");
            bt_update.setEnabled(true);
        }
    }

    /**
     * The repeat-count check ignores the repeat events produced while the back key is held, so
     * only separate presses count toward exiting.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击两次返回键关闭
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!exitPressed) {
                exitPressed = true;
                // A second press counts only within two seconds of the first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPressed = false;
                    }
                }, 2000);
            } else {
                finish();
            }
        }
        // Back is always consumed; other keys, such as volume, get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Stops and releases the location client before dropping it, then unregisters from EventBus to
     * match onCreate's register call. Without that, events would keep reaching the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (null != mLocationClient) {
            /*
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    //==========以下为商店入驻相关=============

    @Override
    public void showStoreNotExist() {    // 跳转到入驻申请说明页
        UrlRouter.openLink("https://www.shop.example/m/storeApplyNotice", this);
    }

    /**
     * Opens the upgrade notice with its content and date and finishes this activity, so the main
     * screen is closed behind it.
     */
    @Override
    public void showUpgradeDialog(UpgradeInfo info) {
        Intent intent = new Intent(getContext(), UpgradeInfoActivity.class);
        intent.putExtra("content", info.getContent());
        intent.putExtra("time", info.getDate());
        startActivity(intent);
        finish();
    }

    /**
     * supplierType 0 opens the personal application form and 1 opens the company form, each with
     * the application info attached. Any other type opens nothing.
     */
    @Override
    public void showStoreInfo(int supplierType, int status, StoreApplyInfo info) {
        if (supplierType == 0) {    // 个人
            Intent intent = new Intent(this, OpenSelfActivity.class);
            intent.putExtra("StoreApplyInfo", info);
            startActivity(intent);
        } else if (supplierType == 1) { // 公司
            Intent intent = new Intent(this, OpenCompanyActivity.class);
            intent.putExtra("StoreApplyInfo", info);
            startActivity(intent);
        }
    }

    @Override
    public void showNeedLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }


    //==============高德地图定位===================

    /**
     * 权限检测，查看app是否有读写外部存储和定位权限
     */
    @AfterPermissionGranted(1)
    public void requestLocationPermission() {
        // Needs all three permissions. If any one is missing, all three are requested together
        // under request code 1, which the annotation ties back to this method.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {    // 权限都已获取
            startLocation();    // 开启定位
        } else {    // 没有权限
            // 请求读写和定位权限
            EasyPermissions.requestPermissions(this, "您需要定位权限", 1, perms);
        }
    }

    /**
     * 开启定位
     */
    public void startLocation() {
        // The client is created and configured only once. Later calls reuse it and simply start
        // location again.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            AMapLocationClientOption mLocationOption = LocationOptionUtils.getDefaultOption();
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } else {
            mLocationClient.startLocation();
        }
    }

    /**
     * Only a result with error code 0 is used. The client stops after the first good fix, so the
     * nearby URL is set once per startLocation call. A failed result leaves the URL from onCreate
     * in place.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                mLocation = aMapLocation;
                mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mLocationClient.stopLocation();
                String url = "";
                if (mLatLng != null && mLocation != null) {
                    // The result holds latitude at index 0 and longitude at index 1, which is why
                    // bd09[1] is passed as lng.
                    double[] bd09 = CoordinateUtil.gcj02ToBd09(mLatLng.latitude, mLatLng.longitude);
                    String cityName = mLocation.getCity();
                    // Example: bd09 of {31.2, 121.5} with city C gives
                    // "?lng=121.5&lat=31.2&cityName=C". The city name is appended exactly as the
                    // location returns it.
                    url = "https://www.shop.example/wap/storeList" + "?lng=" + bd09[1]
                            + "&lat=" + bd09[0] + "&cityName=" + cityName;
                } else {
                    url = "https://www.shop.example/wap/storeList" + "?lng=&lat=&cityName=";
                }
                // Replaces the nearby fragment's URL that has empty parameters with the one built
                // from this location.
                mNearbyFragment.setPath(url);
            }
        }
    }

    /**
     * 开启MQTT消息接收服务
     */
    private void startMqttService() {
        // Used for CountEvent action 2. Unlike init, it starts the service without first checking
        // whether it is already running.
        startService(new Intent(getContext(), MqttRecvService.class));
    }
}
