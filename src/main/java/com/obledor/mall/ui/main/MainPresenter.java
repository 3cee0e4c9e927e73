/*
 * Runs the main screen's start-up requests: update and upgrade checks, token upload, photo path,
 * store application status and splash data. Each method starts its own Rx request on an IO thread
 * and handles the reply on the main thread. Most react to a success status by calling a
 * MainContract.View2 method or writing preferences. loadSplash hands the first splash entry to
 * cacheSplash, which downloads its resource with Glide and stores the splash settings only once
 * the file is ready. The methods share no state beyond the view, so their call order does not
 * matter to this class.
 */
package com.obledor.mall.ui.main;

import android.text.TextUtils;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obledor.mall.MallApplication;
import com.obledor.mall.entity.ResponseBean;
import com.obledor.mall.entity.ResponseInfo;
import com.obledor.mall.entity.SplashBean;
import com.obledor.mall.entity.SplashResponseBean;
import com.obledor.mall.entity.StoreApplyInfo;
import com.obledor.mall.entity.UpdateData;
import com.obledor.mall.entity.UpgradeInfo;
import com.obledor.mall.network.ApiFactory;
import com.obledor.mall.util.DeviceInfoUtil;
import com.obledor.mall.util.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MainPresenter implements MainContract.Presenter {

    /**
     * Set once in the constructor and read by every request and by the Glide callback.
     */
    private final MainContract.View2 mView;

    public MainPresenter(MainContract.View2 view) {
        mView = view;
    }

    public void checkUpdate() {
        HashMap<String, String> params = new HashMap();
        // The platform value is sent as the string "1".
        params.put("platform", "1");
        // This request and uploadToken's are not passed through bindLifecycle, unlike the other
        // requests here.
        ApiFactory.getVersionApi().getUpdateInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleUpdateResponse((ResponseInfo<UpdateData>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    private void handleUpdateResponse(ResponseInfo<UpdateData> responseInfo) {
                        // Update replies use an int status, with 1 meaning success.
                        if (responseInfo.getStatus() == 1) {
                            // Any exception while reading or comparing versions is swallowed, so
                            // the dialog simply does not show.
                            try {
                                UpdateData updateData = responseInfo.getResult();
                                // The dialog shows only when the server version is newer than the
                                // installed version name, compared part by part as numbers.
                                if (DeviceInfoUtil.compareVersion(updateData.getVersion(), DeviceInfoUtil.getAppVersionName(MallApplication.getInstance())) > 0) {
                                    mView.showUpdateDialog(updateData);
                                }
                            } catch (Exception e) {
                            }

                        }

                    }
                });
    }

    public void uploadToken() {
        // Object-valued map, unlike the String maps of the other requests.
        HashMap<String, Object> params = new HashMap();
        // Unlike checkStoreApply, app_token is left out entirely when no token is stored, so an
        // empty map is posted.
        if (!TextUtils.isEmpty(PrefsStore.getToken())) {
            params.put("app_token", PrefsStore.getToken());
        }

        ApiFactory.getLaunchApi().postToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object responseBean) {
                        handleTokenResponse((ResponseInfo) responseBean);
                    }

                    private void handleTokenResponse(ResponseInfo responseInfo) {
                    }

                });
    }

    public void savePhotoPath() {
        ApiFactory.getHomeApi().getPhotoPath()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handlePhotoResponse((ResponseInfo<String>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    private void handlePhotoResponse(ResponseInfo<String> responseInfo) {
                        // As in HomePresenter, the photo path is stored only for status 1; errors
                        // are ignored.
                        if (responseInfo.getStatus() == 1) {
                            PrefsStore.setPhotoPath(mView.getContext(), responseInfo.getResult());
                        }

                    }
                });
    }

    public void checkStoreApply() {
        // Uses showLoading and hideLoading, not the waiting-view calls HomePresenter makes.
        mView.showLoading();
        HashMap<String, String> params = new HashMap();
        // An empty app_token is sent when no token is stored, matching HomePresenter.
        if (!TextUtils.isEmpty(PrefsStore.getToken())) {
            params.put("app_token", PrefsStore.getToken());
        } else {
            params.put("app_token", "");
        }
        ApiFactory.getHomeApi().getStoreApplyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleStoreApplyResponse((ResponseBean<StoreApplyInfo>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors only hide the loading indicator; no toast is shown,
                        // unlike HomePresenter.
                        mView.hideLoading();
                    }

                    private void handleStoreApplyResponse(ResponseBean<StoreApplyInfo> bean) {
                        mView.hideLoading();
                        String status = bean.getStatus();
                        // Status "1" with isExist 0 reports no store; isExist 1 passes type and
                        // status on; other isExist values show nothing.
                        if ("1".equals(status)) {
                            StoreApplyInfo storeApplyInfo = bean.getParamer();
                            int storeStatus = storeApplyInfo.getStoreApplyInfoDto().getStoreStatus();
                            int isExist = storeApplyInfo.getStoreApplyInfoDto().getIsExist();
                            int type = storeApplyInfo.getStoreApplyInfoDto().getType();
                            if (isExist == 0) {
                                mView.showStoreNotExist();
                            } else if (isExist == 1) {
                                mView.showStoreInfo(type, storeStatus, storeApplyInfo);
                            }
                        } else if ("-1".equals(status)) {
                            // "-1" asks for login; any other status ends with just the loading
                            // indicator hidden.
                            mView.showNeedLogin();
                        }

                    }
                });
    }

    public void loadSplash() {
        // Errors are ignored, so the previously stored splash settings stay in place.
        ApiFactory.getHomeApi().getSplashInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    public void onNext(Object o) {
                        handleSplashResponse((ResponseBean<SplashResponseBean>) o);
                    }

                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                    }

                    private void handleSplashResponse(ResponseBean<SplashResponseBean> bean) {
                        // Splash replies use the string status "0000" for success.
                        if (bean.getStatus().equals("0000")) {
                            SplashResponseBean paramer = bean.getParamer();
                            ArrayList<SplashBean> splashScreens = paramer.getSplashScreens();
                            // Only the first splash screen is cached; an empty list leaves the
                            // stored splash settings as they were.
                            if (splashScreens.size() > 0) {
                                SplashBean splashBean = splashScreens.get(0);
                                cacheSplash(splashBean);
                            }
                        }

                    }
                });
    }

    public void checkUpgrade() {
        // Upgrade replies use the string status "0000", while checkUpdate's reply uses the int 1.
        ApiFactory.getHomeApi().getUpgradeInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    public void onNext(Object o) {
                        handleUpgradeResponse((ResponseBean<UpgradeInfo>) o);
                    }

                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                    }

                    private void handleUpgradeResponse(ResponseBean<UpgradeInfo> bean) {
                        if (bean.getStatus().equals("0000")) {
                            UpgradeInfo data = bean.getParamer();
                            // needUpgrade 1 opens the dialog; any other value, or a status other
                            // than "0000", shows nothing.
                            int needUpgrade = data.getNeedUpgrade();
                            if (needUpgrade == 1) {
                                mView.showUpgradeDialog(data);
                            }

                        }

                    }
                });
    }

    // Downloads the splash resource and stores its settings once the file is ready
    public void cacheSplash(final SplashBean splashBean) {
        // Final so the anonymous Glide target can read it when the download completes.
        final String reourcePath = splashBean.getResourcesPath();
        // downloadOnly fetches the resource to a file without displaying it. Only the ready
        // callback is overridden, so a failed download writes no preferences.
        Glide.with(mView.getContext()).load(reourcePath).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                // The remote resource path is stored, not the local File passed in, and only after
                // the download succeeded.
                PrefsStore.setSplashImg(mView.getContext(), reourcePath);
                String resourcesStatus = splashBean.getResourcesStatus();
                String showTime = splashBean.getShowTime();
                String resourcesType = splashBean.getResourcesType();
                String resourcesRoute = splashBean.getResourcesRoute();
                // All four settings are strings taken from the same SplashBean and are stored
                // under splash_route, splash_status, splash_time and splash_type.
                PrefsStore.setString(mView.getContext(), "splash_route", resourcesRoute);
                PrefsStore.setString(mView.getContext(), "splash_status", resourcesStatus);
                PrefsStore.setString(mView.getContext(), "splash_time", showTime);
                PrefsStore.setString(mView.getContext(), "splash_type", resourcesType);


            }
        });
    }
}
