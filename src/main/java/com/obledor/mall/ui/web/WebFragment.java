/*
 * Hosts one MyWebView whose start URL lives in the fragment arguments, so setPath, goHome and a
 * recreated view all read the same value. A WebViewClient keeps ordinary web links in the view and
 * hands other URLs to WebPagePresenter, which after each load syncs page state back through the
 * WebPageView methods here. EventBus registration lasts from onCreateView to onDestroyView, and
 * camera or album results return through onActivityResult to the page's file chooser. Of the
 * methods that use webView, only setPath and goHome check it for null.
 */
package com.obledor.mall.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.di.component.DaggerWebFrgComponent;
import com.obledor.mall.di.module.WebFrgModule;
import com.obledor.mall.event.DeliveryEvent;
import com.obledor.mall.widget.MyWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页Fragment：在MyWebView中加载页面（登录后URL带上app_token），页面的app命令交给WebPagePresenter处理
 *
 *         remark 首页的分类、附近、我的三个tab和CommonWebActivity共用
 */
public class WebFragment extends BaseFragment<WebPagePresenter> implements WebContract.WebPageView {

    /**
     * Null before onCreateView and again after onDestroyView.
     */
    private MyWebView webView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    /**
     * Set before a page replaces the current one, so the history is cleared once that page has
     * finished loading.
     */
    private boolean clearHistoryPending = false;

    /**
     * url and title are kept in the arguments, where setPath and setStatusBarColor also write,
     * so both may be called before the fragment is attached.
     */
    public static WebFragment newInstance(String url, String title) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        // Every method below calls getArguments without a null check, so instances must come from
        // here.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        // Builds the Dagger graph with a WebFrgModule bound to this fragment, then injects this
        // fragment from it.
        DaggerWebFrgComponent.builder()
                .webFrgModule(new WebFrgModule(this))
                .build()
                .injectWebFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        webView = (MyWebView) view.findViewById(R.id.web_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.web_refresh);
        progressBar = (ProgressBar) view.findViewById(R.id.web_progress);

        // 状态栏颜色：页面顶部留出状态栏高度并着色（MainActivity的状态栏是透明的）
        int statusBarColor = getArguments().getInt("statusBarColor", Color.TRANSPARENT);
        // TRANSPARENT is the default, so the spacer stays hidden unless setStatusBarColor ran
        // before the view was created.
        if (statusBarColor != Color.TRANSPARENT) {
            View statusBar = view.findViewById(R.id.status_bar_view);
            // Looks up the platform's status_bar_height dimension so the spacer matches the
            // device's real status bar.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBar.getLayoutParams().height = getResources().getDimensionPixelSize(resId);
            statusBar.setBackgroundColor(statusBarColor);
            statusBar.setVisibility(View.VISIBLE);
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the current page, not the start URL; the spinner stops later
                // through stopRefreshing.
                webView.reload();
            }
        });
        // Set before the first loadUrl, so links on the very first page already go through
        // PageClient.
        webView.setWebViewClient(new PageClient());
        webView.setProgressListener(new MyWebView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                setLoadProgress(progress);
            }
        });
        webView.setOnReceivedTitleListener(new MyWebView.OnTitleReceivedListener() {
            @Override
            public void onTitleReceived(String title) {
                // Without a title from the caller, the page's own title is shown.
                if (getActivity() instanceof CommonWebActivity && TextUtils.isEmpty(getArguments().getString("title"))) {
                    ((CommonWebActivity) getActivity()).setTitle(title);
                }
            }
        });
        // Loads the URL from the arguments, which setPath may have changed while no view existed.
        webView.loadUrl(getArguments().getString("url"));
        // Paired with the unregister in onDestroyView, so payment events arrive only while a view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        webView.destroy();
        // Cleared so setPath and goHome can tell that no view exists.
        webView = null;
    }

    /**
     * 微信支付成功（WXPayEntryActivity发出action 2）后通知页面支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliveryEvent(DeliveryEvent event) {
        // Other actions are ignored here.
        if (event.action == 2) {
            presenter.notifyPayResult();
        }
    }

    /**
     * http(s) links and links without a host (tel:, mailto:) are left to the WebView; every other
     * URL is an app command for the presenter.
     */
    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http") || Uri.parse(url).getHost() == null) {
                return false;
            }
            return presenter.handleUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Clearing in onPageFinished instead of right after loadUrl matters: only once the new
            // page is current does clearHistory leave it as the sole entry.
            if (clearHistoryPending) {
                clearHistoryPending = false;
                view.clearHistory();
            }
            // Runs after every finished page, including reloads and back navigation.
            presenter.syncPageState();
        }
    }

    /**
     * 设置页面地址，已创建WebView时立即加载
     */
    public void setPath(String url) {
        // The argument is updated even without a view, so the next onCreateView loads the new URL.
        getArguments().putString("url", url);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 回到初始页面并清除历史（登录后刷新"我的"页面用，页面未创建时不做任何事）
     */
    public void goHome() {
        if (webView != null) {
            // Set before loadUrl so the flag is already true when this load finishes.
            clearHistoryPending = true;
            webView.loadUrl(getArguments().getString("url"));
        }
    }

    public boolean canGoBack() {
        // Precondition: called between onCreateView and onDestroyView, while webView is set.
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void setStatusBarColor(int color) {
        // Read only in onCreateView, so it affects only a view created after this call.
        getArguments().putInt("statusBarColor", color);
    }

    public void setClearHistoryPending(boolean pending) {
        // Lets a caller mark the next finished load as the one that clears history.
        clearHistoryPending = pending;
    }

    /**
     * 已获得相机权限：打开照相机为页面选择图片
     */
    public void openCamera() {
        webView.openCamera();
    }

    /**
     * 未获得相机权限：取消页面的文件选择，页面可以继续
     */
    public void cancelFileChooser() {
        webView.cancelFileChooser();
    }

    /**
     * 照相机（requestCode 1）和相册（requestCode 2）的选择结果交给页面的文件选择
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes belong to other callers and are left alone.
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // For the camera (code 1) no URI is read from data and onFileChosen gets true with
                // null; for the album (code 2) the picked URI comes from data.
                Uri result = requestCode == 2 ? data.getData() : null;
                webView.onFileChosen(requestCode == 1, result);
            } else {
                // Any result other than RESULT_OK also cancels the chooser, so the page gets an
                // answer either way.
                webView.cancelFileChooser();
            }
        }
    }

    @Override
    public MyWebView getWebView() {
        return webView;
    }

    /**
     * Called once the page state is synced after a load, which ends a pull-to-refresh.
     */
    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public String getCurrentUrl() {
        // The page currently shown, which may differ from the start URL kept in the arguments.
        return webView.getUrl();
    }

    /**
     * Back always follows the WebView history (canGoBack), so the page's answer needs no state
     * here.
     */
    @Override
    public void setBackEnabled(boolean enabled) {

    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Stays as set until called again; nothing here resets it when a new page loads.
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void setLoadProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        // Example: 40 shows the bar at 40; 100 hides it.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载地址并把标题显示在CommonWebActivity的标题栏
     */
    @Override
    public void setUrlTitle(String url, String controllerTitle) {
        // Loads url without writing it to the arguments, so goHome still returns to the start URL.
        webView.loadUrl(url);
        // Outside CommonWebActivity the title is not shown anywhere.
        if (getActivity() instanceof CommonWebActivity) {
            ((CommonWebActivity) getActivity()).setTitle(controllerTitle);
        }
    }
}
