/*
 * Shows the installed app version and offers an update from the server. On creation it displays
 * the version name and queries update info on an io thread, handling the reply on the main thread.
 * When the server version is newer, it shows a marker image and sets hasNewVersion. Tapping the
 * update row then opens a dialog that is optional or forced, depending on the server's oldest
 * allowed version. The dialog's update button checks storage permission before starting
 * DownloadService with the download URL.
 */
package com.obledor.mall.ui.my.version;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.obledor.mall.MallApplication;
import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.entity.ResponseInfo;
import com.obledor.mall.entity.UpdateData;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.services.DownloadService;
import com.obledor.mall.util.DeviceInfoUtil;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.ToastUtil;
import com.obledor.mall.widget.CircleRecyclerView.PercentProgressView;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CurrentVersionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(R.id.rl_quit)
    RelativeLayout rlQuit;
    @Bind(R.id.rLayout_function)
    RelativeLayout rLayoutFunction;
    @Bind(R.id.is_update_img)
    ImageView isUpdateImg;
    @Bind(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @Bind(R.id.rLayout_version_update)
    RelativeLayout rLayoutVersionUpdate;
    private boolean hasStoragePermission = false;
    /**
     * Stays false until a successful check finds a newer server version. While it is false, the
     * update row shows a toast instead of the dialog; this also covers a failed or still-running
     * request.
     */
    private boolean hasNewVersion = false;
    private Dialog updateDialog;
    /**
     * Set from any status-1 reply, even one that is not newer; showUpdateDialog and startDownload
     * both read it.
     */
    private UpdateData updateData;//获取到的更新信息
    /**
     * Created in showUpdateDialog, so startDownload, which relabels and disables it, relies on the
     * dialog having been shown first.
     */
    private Button updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_version);
        // bind must follow setContentView so the views exist, and must precede init, which writes
        // tvCurrentVersion and later isUpdateImg.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white,true);
        init();

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    private void init() {
        // Prefixes the installed version name, e.g. 1.2.0 is shown as V_1.2.0.
        tvCurrentVersion.setText("V_" + DeviceInfoUtil.getAppVersionName(getContext()));
        checkVersion();
    }


    @OnClick({R.id.rl_quit, R.id.rLayout_function, R.id.rLayout_version_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_quit:
                finish();
                break;
            case R.id.rLayout_function:
                Intent intent = new Intent(getContext(), VersionListfAcitvity.class);
                startActivity(intent);
                break;
            case R.id.rLayout_version_update:
                // hasNewVersion only becomes true after handleResponse has stored updateData, so
                // updateData is set whenever the dialog opens.
                if (hasNewVersion) {
                    showUpdateDialog();
                } else {
                    ToastUtil.showToast("当前已经是最新的版本了", 2000);
                }
                break;
        }
    }

    /**
     * 检查是否有新版本
     */

    public void checkVersion() {
        HashMap<String, String> param = new HashMap<>();
        param.put("platform", "1");
        // The request runs on an io thread and the reply arrives on the main thread, which
        // handleResponse needs because it changes isUpdateImg.
        ApiFactory.getVersionApi().getUpdateInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives an untyped item, cast here to the update
                        // response.
                        handleResponse((ResponseInfo<UpdateData>) o);
                    }

                    // An error is dropped, so hasNewVersion stays false and the row only reports
                    // that the version is current.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    /**
                     * 获取返回结果
                     */
                    public void handleResponse(ResponseInfo<UpdateData> responseInfo) {
                        // Any status other than 1 leaves updateData and hasNewVersion unchanged.
                        if (responseInfo.getStatus() == 1) {
                            try {
                                // Stored before the comparison, so it is kept even when the server
                                // version is not newer or the comparison throws.
                                updateData = responseInfo.getResult();
                                // The version names are compared part by part as numbers. A
                                // result above zero means the server version is newer.
                                int resurt = DeviceInfoUtil.compareVersion(updateData.getVersion(), DeviceInfoUtil.getAppVersionName(MallApplication.getInstance()));
                                // E.g. server 1.3.0 against installed 1.2.5 is positive and
                                // enables the update; equal versions change nothing.
                                if (resurt > 0) {
                                    isUpdateImg.setVisibility(View.VISIBLE);//显示更新图片
                                    hasNewVersion = true;
                                }
                            } catch (Exception e) {

                            }

                        }
                    }
                });

    }


    // ================================弹出更新  dialog==============================================
    public void showUpdateDialog() {
        // A new dialog is built on every tap of the update row, replacing the previous reference.
        updateDialog = new Dialog(this, R.style.dialog);
        updateDialog.setContentView(R.layout.dialog_update);
        // E.g. installed 1.1.0 against oldest 1.2.0 is below zero, so the dialog is forced;
        // installed 1.2.0 compares equal and stays optional.
        String oldesetVersion = updateData.getOldestVersion();
        String versionName = DeviceInfoUtil.getAppVersionName(MallApplication.getInstance());
        // If the installed version is at or after the oldest allowed version, the update is
        // optional: cancel and outside touches dismiss the dialog. Otherwise cancel is hidden and
        // back and outside touches are ignored.
        if (DeviceInfoUtil.compareVersion(versionName, oldesetVersion) >= 0) {
            updateDialog.setCanceledOnTouchOutside(true);
            updateDialog.findViewById(R.id.bt_cancle).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateDialog.dismiss();
                        }
                    }
            );
        } else {
            // Non-cancelable stops outside touches and back from dismissing the dialog, but the
            // key listener below still reacts to back.
            updateDialog.setCancelable(false);
            updateDialog.findViewById(R.id.bt_cancle).setVisibility(View.GONE);
        }
        ((TextView) updateDialog.findViewById(R.id.tv_update_info)).setText(updateData.getResRemark());


        // Kept in a field so startDownload can relabel and disable it once the download starts.
        updateButton = (Button) updateDialog.findViewById(R.id.bt_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdate();
            }
        });

        updateDialog.show();
        // Back while the dialog has focus finishes the whole activity, in both the optional and
        // the forced case. Returning false lets the dialog's own back handling run afterwards.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return false;
            }
        });

        PercentProgressView percentProgressView = new PercentProgressView(getContext());
        for (int i = 0; i < 20; i++) {
            percentProgressView.setPercent(i);
            percentProgressView.animateTo(i);
        }

    }

    /**
     * EasyPermissions calls this method again once the storage permission is granted through the
     * request below, matched by the code 2 passed there.
     */
    @AfterPermissionGranted(2)
    public void requestUpdate() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            hasStoragePermission = true;
            //此处的1，指的是有权限，不是rxjava的线程切换
            int flag = Integer.parseInt(PrefsStore.getString(getContext(),"isPermissions"));
            if (flag==1){
                startDownload();
            }
            PrefsStore.setString(getContext(),"isPermissions","1");
        } else {
            //开启动态申请权限显示申请权限dialog
            PrefsStore.setString(getContext(),"isPermissions","0");
            EasyPermissions.requestPermissions(this, "app需要存储权限", 2, perms);
        }
    }


    /**
     * Passes the URL to DownloadService as the AppUpdateInfo extra and relabels the button while
     * it downloads.
     */
    private void startDownload() {
        if (updateData != null) {
            if (!TextUtils.isEmpty(updateData.getUrl())) {
                Intent intent = new Intent(this, DownloadService.class);
                intent.putExtra("AppUpdateInfo", updateData.getUrl());
                startService(intent);
                updateButton.setText("下载更新中，请耐心等待...");
            }

            // The button is disabled whenever updateData exists, even when an empty URL means no
            // download started, so it cannot start a second download.
            updateButton.setEnabled(false);
        }
    }
}
