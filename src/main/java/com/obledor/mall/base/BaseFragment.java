/*
 * Gives fragments shared view behaviour: toasts, a loading dialog built on first use, lifecycle
 * binding for Rx streams, and forwarding of permission results to EasyPermissions. Subclasses do
 * their injection in initInjector, which runs during onCreate, and that injection fills the
 * presenter field.
 */
package com.obledor.mall.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.util.ToastUtil;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragment;

import javax.inject.Inject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment基类
 *
 *
 *         remark 封装Fragment通用方法
 */
public class BaseFragment<T extends BasePresenter> extends RxFragment implements BaseView {
    /**
     * Filled by injection; stays null unless a subclass's initInjector performs it.
     */
    @Inject
    protected T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInjector();
    }

    /**
     * Empty by default; subclasses override it to inject themselves, and it runs right after
     * super.onCreate.
     */
    public void initInjector(){

    };


    /**
     * shortShow
     *
     * @param message message
     */
    @Override
    public void showToast(String message) {
        ToastUtil.showShort(message);
    }

    /**
     * longShow
     *
     * @param message message
     */
    @Override
    public void showErrorToast(String message) {
        ToastUtil.showLong(message);
    }

    @Override
    public void showLoading() {
        // The dialog is built on the first call and then reused, so later calls only show it
        // again.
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
            loadingDialog.cancel();
        }
    }

    @Override
    public void showContent() {

    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    private Dialog loadingDialog;

    private void showLoadingDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        TextView textView = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        textView.setText("加载中...");

        loadingDialog = new Dialog(getContext(), R.style.dialog);
        // The back key can dismiss the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Delegates to RxFragment, so subscribers end at the lifecycle event that matches where
        // they subscribed.
        return this.bindToLifecycle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then passes the result on to permission callbacks on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
