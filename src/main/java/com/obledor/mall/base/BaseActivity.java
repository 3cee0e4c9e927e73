/*
 * Gives every screen a common base. onCreate runs the subclass's initInjector hook, then locks
 * portrait. The BaseView methods let a presenter show toasts and a reusable loading dialog and tie
 * Rx streams to this activity's lifecycle. Helpers drive a shared navigation bar layout
 * (navigation_bar, ll_back, tv_title, tv_right), the status bar colour, a dialog leading to the
 * app's settings page, and the clearing of restored fragments from a container. onDestroy unbinds
 * ButterKnife and permission results go to EasyPermissions, so subclasses overriding those
 * callbacks must still call super.
 */
package com.obledor.mall.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obledor.mall.R;
import com.obledor.mall.util.DarkStatusBarHelper;
import com.obledor.mall.util.StatusBarUtil;
import com.obledor.mall.util.ToastUtil;
import com.trello.rxlifecycle.LifecycleTransformer;

import javax.inject.Inject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基本Activity
 *
 *         remark 基本功能封装，Mvp等的继承
 */
public class BaseActivity<T extends BasePresenter> extends com.trello.rxlifecycle.components.support.RxAppCompatActivity implements BaseView {


    /**
     * Stays null unless a subclass's initInjector injects it.
     */
    @Inject
    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so a subclass has presenter and portrait lock in place
        // once its own super.onCreate call returns.
        setUp();
    }





    private void setUp() {
        initInjector();
        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Empty hook, called once from setUp in each onCreate and before the orientation lock; an
     * override is where a component injects presenter.
     */
    public void initInjector() {

    }

    /**
     * Short toast for ordinary messages; showErrorToast below uses the long duration so errors
     * stay on screen longer.
     */
    @Override
    public void showToast(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtil.showLong(message);
    }

    @Override
    public void showLoading() {
        // The dialog is built once on first use and reused by later calls.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            // cancel dismisses but keeps the Dialog object, so the next showLoading shows that
            // same dialog instead of building a new one.
            loadingDialog.cancel();
        }
    }

    /**
     * Empty here; BaseView requires it, so a subclass with a content state to reveal must override
     * it.
     */
    @Override
    public void showContent() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // RxLifecycle's transformer ends the stream at the event opposite to the one it was
        // subscribed in: subscribed in onCreate it completes at onDestroy, in onResume at onPause,
        // so a presenter's request stops when the screen goes away.
        return this.bindToLifecycle();
    }

    @Override
    public Context getContext() {
        // The activity is its own Context, which satisfies BaseView.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy to release the views that ButterKnife bound to this
        // activity.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on to EasyPermissions so it can call back into this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Null until the first showLoading; after that it lives as long as the activity and is reused.
     */
    private Dialog loadingDialog;

    private void showLoadingDialog() {
        // Inflated with a null parent, so the layout root's own layout params are dropped;
        // setContentView below supplies match-parent params instead.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        TextView textView = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        // The text is set in code on every build, replacing whatever the layout holds.
        textView.setText("加载中...");

        loadingDialog = new Dialog(this, R.style.dialog);
        // Back cancels the dialog, but a tap outside it does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }


    //Navigation Bar
    protected void initNavigationBar(boolean isVisibleLeft, String title) {
        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.navigation_bar);
        // Layouts without navigation_bar are skipped. When the bar is there, ll_back and tv_title
        // must exist too, or a NullPointerException is thrown.
        if (navigationBar != null) {
            LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
            // INVISIBLE rather than GONE keeps the back area's space in the layout.
            ll_back.setVisibility(isVisibleLeft ? View.VISIBLE : View.INVISIBLE);

            // The back area only finishes this activity; no result is set, so a caller waiting for
            // one gets RESULT_CANCELED.
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });

            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);

        }
    }

    /**
     * Like initNavigationBar, does nothing when the current layout has no navigation_bar.
     */
    protected void setNavigationBarVisible(boolean isVisible) {
        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.navigation_bar);
        if (navigationBar != null) {
            if (isVisible) {
                navigationBar.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the bar's space from the layout entirely.
                navigationBar.setVisibility(View.GONE);
            }
        }
    }


    public void setStatusBarColor(int color, boolean isdark) {
        // color is a colour resource id, resolved through ContextCompat before StatusBarUtil
        // applies it; a raw ARGB value passed here fails the resource lookup with
        // Resources.NotFoundException.
        StatusBarUtil.setStatusBarColor(this, android.support.v4.content.ContextCompat.getColor(this, color));
        // Dark styling is only ever applied here. Passing false does not undo an earlier dark
        // setting.
        if (isdark) {
            //设置暗色系背景
            DarkStatusBarHelper.setDarkStatusBar(this);
        }
    }

    public TextView getRightTextView() {
        // Returns null when the current layout has no tv_right.
        return (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 申请权限
     */
    public void showPermissionDialog(final Activity activity, String msg) {
        // Offers to open this app's details screen in system settings, using the passed activity
        // for both the package name and the launch. Cancel adds no action of its own.
        android.support.v7.app.AlertDialog mDialog = new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                        // Starts the settings screen in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        mDialog.show();
    }


    /**
     * Begins a transaction that removes the fragments the fragment manager restored into the
     * container when the activity was recreated, so that new instances alone fill it.
     */
    protected FragmentTransaction removeRestoredFragments(int containerId) {
        // The transaction is returned uncommitted, so the caller adds its new fragments to it and
        // commits once; nothing is removed until that commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both the list and each entry are null-checked, since the support fragment manager's list
        // can be null or hold empty slots.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                // getId is the container id the fragment was added to, so fragments in other
                // containers are left alone; with two restored fragments in containerId and one in
                // a header container, only the two are removed.
                if (restored != null && restored.getId() == containerId) {
                    transaction.remove(restored);
                }
            }
        }
        return transaction;
    }
}
