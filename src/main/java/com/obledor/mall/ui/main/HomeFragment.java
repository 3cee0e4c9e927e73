/*
 * Drives the shop's home screen, a single RecyclerView laid out by vlayout. A DelegateAdapter
 * shows fixed top sections (banner, menu grid, mid info, title and a floating item) and then a run
 * of floor sections, with one adapter chosen per FloorBean template. The Dagger-provided presenter
 * loads data through loadHome and calls back into the View2 methods here to fill the adapters and
 * to toggle the waiting, error and refresh states. Scrolling fades in and restyles the top bar.
 * EventBus delivers MQTT pushes, which show a banner for three seconds, and action events that
 * start a store-application check. onCreateView binds the views, builds the list and registers
 * with EventBus; onDestroyView unregisters and then unbinds.
 */
package com.obledor.mall.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.FloatLayoutHelper;
import com.bumptech.glide.Glide;
import com.obledor.mall.MallApplication;
import com.obledor.mall.R;
import com.obledor.mall.adapter.ClassifyAdapter;
import com.obledor.mall.adapter.FourGridFloAdapter;
import com.obledor.mall.adapter.HomeBannerAdapter;
import com.obledor.mall.adapter.HomeFiveFloorTypeAdapter;
import com.obledor.mall.adapter.HomeFourFloorTypeAdapter;
import com.obledor.mall.adapter.HomeMidAdapter;
import com.obledor.mall.adapter.HomeOneFloorTypeAdapter;
import com.obledor.mall.adapter.HomeThreeFloorTypeAdapter;
import com.obledor.mall.adapter.HomeTitleAdapter;
import com.obledor.mall.adapter.HomeTopAdapter;
import com.obledor.mall.adapter.HomeTwoFloorTypeAdapter;
import com.obledor.mall.adapter.SubAdapter;
import com.obledor.mall.adapter.TwoFourFloAdapter;
import com.obledor.mall.adapter.TwoGridFloAdapter;
import com.obledor.mall.adapter.TwoThreeFloAdapter;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.di.component.DaggerHomeFrgComponent;
import com.obledor.mall.di.module.HomeFrgModule;
import com.obledor.mall.entity.BannerBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.entity.MenuBean;
import com.obledor.mall.entity.MqttMsg;
import com.obledor.mall.entity.StoreApplyInfo;
import com.obledor.mall.event.ActionEvent;
import com.obledor.mall.event.MqttEvent;
import com.obledor.mall.util.DisplayUtil;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.ui.msg.MsgCenterActivity;
import com.obledor.mall.ui.opencompany.OpenCompanyActivity;
import com.obledor.mall.ui.openself.OpenSelfActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as its own pull-to-refresh listener, as the presenter's view, and as the callback target
 * for EasyPermissions requests.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements SwipeRefreshLayout.OnRefreshListener, HomeContract.View2, EasyPermissions.PermissionCallbacks {
    /**
     * These fields are filled by HomeFragment$$ViewBinder during ButterKnife.bind in onCreateView
     * and reset to null by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.fl_top)
    FrameLayout mFlTop;
    @Bind(R.id.ll_top_bg)
    LinearLayout mLlTopBg;
    @Bind(R.id.iv_scan)
    ImageView mIvScan;
    @Bind(R.id.tv_scan)
    TextView mTvScan;
    @Bind(R.id.iv_message)
    ImageView mIvMessage;
    @Bind(R.id.tv_message)
    TextView mTvMessage;
    @Bind(R.id.ll_search)
    LinearLayout mLlSearch;
    @Bind(R.id.ll_top)
    LinearLayout mLlTop;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.rl_error)
    RelativeLayout mRlError;
    @Bind(R.id.btn_retry)
    TextView mBtnRetry;
    @Bind(R.id.spin)
    ImageView mWaitingView;
    @Bind(R.id.suspension_layout)
    LinearLayout mSuspensionLayout;
    @Bind(R.id.push_msg_img)
    ShapedImageView mPushMsgImg;
    @Bind(R.id.push_msg_text)
    TextView mPushMsgText;

    private ClassifyAdapter classifyAdapter;
    /**
     * Each per-template field holds only the adapter most recently created for that template. The
     * list that is actually shown is floorAdapters.
     */
    private HomeOneFloorTypeAdapter oneFloorAdapter;
    private HomeTwoFloorTypeAdapter twoFloorAdapter;
    private HomeThreeFloorTypeAdapter threeFloorAdapter;
    private HomeFourFloorTypeAdapter fourFloorAdapter;
    private HomeFiveFloorTypeAdapter fiveFloorAdapter;
    private TwoFourFloAdapter twoFourFloAdapter;
    private TwoGridFloAdapter twoGridFloAdapter;
    private TwoThreeFloAdapter twoThreeFloAdapter;
    private FourGridFloAdapter fourGridFloAdapter;
    private HomeBannerAdapter bannerAdapter;
    /**
     * Starts as the title adapter among the top sections; a floor with template 9 reassigns it to
     * that floor's new adapter.
     */
    private HomeTitleAdapter titleAdapter;
    /**
     * The latest MQTT message with action 1. It stays null until one arrives, and the push-text
     * click handler checks for that.
     */
    private MqttMsg pushMsg;
    private HomeTopAdapter topAdapter;
    private HomeMidAdapter midAdapter;
    /**
     * 1 means white text and icons over the transparent bar, 2 means gray over the opaque bar. It
     * starts at 1 to match the layout's initial look.
     */
    private int topStyle = 1;
    /**
     * The floor adapters currently added after topAdapters; setFloors replaces the whole set on
     * each load.
     */
    private List<DelegateAdapter.Adapter> floorAdapters;
    /**
     * Screen height in pixels, read once in init. The scroll listener uses it to set the fade
     * distance.
     */
    private int screenHeight;
    private List<DelegateAdapter.Adapter> topAdapters;
    private DelegateAdapter delegateAdapter;

    @Override
    public void initInjector() {
        // Builds the Dagger component around a HomeFrgModule that holds this fragment as its view,
        // then injects this fragment.
        DaggerHomeFrgComponent.builder()
                .homeFrgModule(new HomeFrgModule(this))
                .build()
                .injectHomeFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to happen before init, because init reads the bound views right away.
        ButterKnife.bind(this, view);
        init();
        // Registered here and unregistered in onDestroyView, so events are only delivered while
        // the views are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    private void init() {
        initSwipeRefresh();
        applyStatusBarMargin();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Glide.with(this).load(R.drawable.ic_mifeng_progress).into(mWaitingView);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fade in the top bar over the first third of the screen height
                int moveYDistance = mRvList.computeVerticalScrollOffset();
                // The fade runs over one third of the screen height, but alpha is divided by 1.2
                // times that distance. With a height of 1920, maxY is 640: an offset of 320 gives
                // 320/768 ≈ 0.42, 639 gives about 0.83, and at 640 the alpha jumps to 1.0 and the
                // style switches to gray.
                int maxY = screenHeight / 3;
                if (moveYDistance < maxY) {
                    mLlTopBg.setAlpha((float) moveYDistance / (float) (maxY * 1.2));
                    // Called on every scroll event; updateTopStyle itself skips the work when the
                    // style has not changed.
                    updateTopStyle(1);
                } else {
                    mLlTopBg.setAlpha(1.0f);
                    updateTopStyle(2);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        mRvList.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRvList.setRecycledViewPool(viewPool);

        // Passing false makes DelegateAdapter map item view types separately for each sub-adapter,
        // so equal type numbers in different adapters do not share recycled views.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        mRvList.setAdapter(delegateAdapter);

        topAdapters = new LinkedList<>();
        floorAdapters = new LinkedList<>();
        topAdapter = new HomeTopAdapter(getContext());
        midAdapter = new HomeMidAdapter(getContext());
        classifyAdapter = new ClassifyAdapter(getContext());
        titleAdapter = new HomeTitleAdapter(getContext());
        // The order added here is the order shown at the top of the list: top banner, classify
        // menu, mid info, title, then the floating item.
        topAdapters.add(topAdapter);
        topAdapters.add(classifyAdapter);
        topAdapters.add(midAdapter);
        topAdapters.add(titleAdapter);

        topAdapters.add(createSubAdapter());

        // setAdapters installs the top sections; setFloors later uses addAdapters, so floors
        // always come after them.
        delegateAdapter.setAdapters(topAdapters);
        // Argument 1 is the first-load mode, also used by the retry button; pull-to-refresh passes
        // 2.
        presenter.loadHome(1);
        presenter.savePhotoPath();
    }

    public SubAdapter createSubAdapter() {
        FloatLayoutHelper layoutHelper = new FloatLayoutHelper();
        // The default position is in pixels, measured back from the screen's right and bottom
        // edges. On a 1080×1920 display it is (930, 1640).
        layoutHelper.setDefaultLocation(getActivity().getWindowManager().getDefaultDisplay().getWidth() - 150, getActivity().getWindowManager().getDefaultDisplay().getHeight() - 280);

        VirtualLayoutManager.LayoutParams layoutParams =
                new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        return new SubAdapter(getContext(), layoutHelper, layoutParams);
    }

    private void initSwipeRefresh() {
        // The pull distance in pixels needed before a refresh starts.
        mSwipeContainer.setDistanceToTriggerSync(200);
        mSwipeContainer.setOnRefreshListener(this);
        // Refresh may start only when item 0 is the first completely visible item. If no item is
        // completely visible, the lookup returns -1, which also counts as "can scroll up" and
        // blocks the refresh.
        mSwipeContainer.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                boolean scrollUp = false;
                // After unbind mRvList is null, and the method answers false instead of failing.
                if (mRvList != null) {
                    VirtualLayoutManager manager = (VirtualLayoutManager) mRvList.getLayoutManager();
                    scrollUp = manager.findFirstCompletelyVisibleItemPosition() != 0;
                }
                return scrollUp;
            }
        });
    }

    private void applyStatusBarMargin() {
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlTop.getLayoutParams();
        // The existing params object is changed in place before the first layout pass, which
        // pushes the top bar below the status bar.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
    }

    @Override
    public void showBanners(List<BannerBean> list) {
        topAdapter.setBannerBeanList(list);
    }

    @Override
    public void showMenus(List<MenuBean> list) {
        classifyAdapter.setMenuBeanList(list);
    }

    @Override
    public void showExtraInfo(Map<String, Object> map) {
        midAdapter.setDatas(map);
    }

    /**
     * Rebuilds all floors: it removes the previous floor adapters, empties the list, creates one
     * adapter for each floor according to its template and appends them in list order. Templates
     * outside 1–12 are skipped. For example, templates [1, 8, 99, 9] give three adapters:
     * one-floor, banner and title.
     */
    @Override
    public void setFloors(List<FloorBean> mFloorBeenList) {
        // Failures here, for example when no floors were added yet, are printed and ignored so
        // that the rebuild still runs.
        try {
            delegateAdapter.removeAdapters(floorAdapters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        floorAdapters.clear();

        for (int i = 0; i < mFloorBeenList.size(); i++) {
            FloorBean floor = mFloorBeenList.get(i);
            if (1 == floor.getTemplate()) {
                oneFloorAdapter = new HomeOneFloorTypeAdapter(getContext());
                floorAdapters.add(oneFloorAdapter);
                oneFloorAdapter.setFloorData(floor);
            } else if (2 == floor.getTemplate()) {
                twoFloorAdapter = new HomeTwoFloorTypeAdapter(getContext());
                floorAdapters.add(twoFloorAdapter);
                twoFloorAdapter.setFloorData(floor);
            } else if (3 == floor.getTemplate()) {
                threeFloorAdapter = new HomeThreeFloorTypeAdapter(getContext());
                floorAdapters.add(threeFloorAdapter);
                threeFloorAdapter.setFloorData(floor);
            } else if (4 == floor.getTemplate()) {
                fourFloorAdapter = new HomeFourFloorTypeAdapter(getContext());
                floorAdapters.add(fourFloorAdapter);
                fourFloorAdapter.setFloorData(floor);
            } else if (5 == floor.getTemplate()) {
                fiveFloorAdapter = new HomeFiveFloorTypeAdapter(getContext());
                floorAdapters.add(fiveFloorAdapter);
                // Templates 5 and 12 share HomeFiveFloorTypeAdapter and differ only in the mode
                // argument, 1 or 2.
                fiveFloorAdapter.setFloorData(floor, 1);
            } else if (6 == floor.getTemplate()) {
                twoGridFloAdapter = new TwoGridFloAdapter(getContext());
                floorAdapters.add(twoGridFloAdapter);
                twoGridFloAdapter.setFloorData(floor);
            } else if (7 == floor.getTemplate()) {
                twoThreeFloAdapter = new TwoThreeFloAdapter(getContext());
                floorAdapters.add(twoThreeFloAdapter);
                twoThreeFloAdapter.setFloorData(floor);
            } else if (8 == floor.getTemplate()) {
                bannerAdapter = new HomeBannerAdapter(getContext());
                floorAdapters.add(bannerAdapter);
                // A banner floor takes the floor's banner list instead of the FloorBean itself.
                bannerAdapter.setBannerBeanList(floor.getBanners());
            } else if (9 == floor.getTemplate()) {
                titleAdapter = new HomeTitleAdapter(getContext());
                floorAdapters.add(titleAdapter);
                titleAdapter.setFloorData(floor);
            } else if (10 == floor.getTemplate()) {
                twoFourFloAdapter = new TwoFourFloAdapter(getContext());
                floorAdapters.add(twoFourFloAdapter);
                twoFourFloAdapter.setFloorData(floor);
            } else if (11 == floor.getTemplate()) {
                fourGridFloAdapter = new FourGridFloAdapter(getContext());
                floorAdapters.add(fourGridFloAdapter);
                fourGridFloAdapter.setFloorData(floor);
            } else if (12 == floor.getTemplate()) {
                fiveFloorAdapter = new HomeFiveFloorTypeAdapter(getContext());
                floorAdapters.add(fiveFloorAdapter);
                fiveFloorAdapter.setFloorData(floor, 2);
            }
        }
        // All floors are appended in one call after the list is built.
        delegateAdapter.addAdapters(floorAdapters);
    }

    @Override
    public void stopRefresh() {
        // The presenter may report after the views are unbound, so the null check prevents a
        // crash.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind stops new events from reaching views that are about to be
        // nulled.
        EventBus.getDefault().unregister(this);
        if (midAdapter != null) {
            midAdapter.release();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Restyles the top bar's icons, text colors and search background only when the requested
     * style differs from topStyle. Values other than 1 and 2 do nothing.
     */
    private void updateTopStyle(int style) {
        switch (style) {
            case 1:
                if (topStyle != 1) {
                    mTvScan.setTextColor(getResources().getColor(R.color.white));
                    mTvMessage.setTextColor(getResources().getColor(R.color.white));
                    mIvScan.setImageResource(R.drawable.ic_scan);
                    mIvMessage.setImageResource(R.drawable.ic_message);
                    mLlSearch.setBackgroundResource(R.drawable.shape_search);
                    topStyle = 1;
                }
                break;
            case 2:
                if (topStyle != 2) {
                    mTvScan.setTextColor(getResources().getColor(R.color.custom_mid_txt_color));
                    mTvMessage.setTextColor(getResources().getColor(R.color.custom_mid_txt_color));
                    mIvScan.setImageResource(R.drawable.ic_gray_scan);
                    mIvMessage.setImageResource(R.drawable.ic_gray_message);
                    mLlSearch.setBackgroundResource(R.drawable.shape_gray_search);
                    topStyle = 2;
                }
                break;
        }
    }

    /**
     * One handler for all tappable views; it branches on the clicked view's id.
     */
    @OnClick({R.id.relativeLayout_msg, R.id.ll_search, R.id.rl_scan, R.id.btn_retry, R.id.push_msg_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.suspension_layout:
                // pushMsg is null until the first push arrives, so a tap before then does nothing.
                if (pushMsg != null) {
                    UrlRouter.openLink(pushMsg.getResults().getMessage().toString(), getContext());
                }
                break;
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_retry:
                // Retries the first-load request after the error view was shown.
                presenter.loadHome(1);
                break;
            case R.id.rl_scan:
                openScan();
                break;
            case R.id.relativeLayout_msg:
                // Only a logged-in user reaches the message center; anyone else is sent to login.
                if (PrefsStore.isLoggedIn()) {
                    Intent msgIntent = new Intent(getContext(), MsgCenterActivity.class);
                    startActivity(msgIntent);
                } else {
                    startActivity(new Intent(MallApplication.getInstance(), LoginActivity.class));
                }
                break;
            case R.id.push_msg_text:
                if (pushMsg != null) {
                    UrlRouter.openLink(pushMsg.getResults().getMessage().toString(), getContext());
                }
                break;
        }
    }

    /**
     * After the camera permission for request code 1 is granted, EasyPermissions calls this method
     * again, and the hasPermissions branch then starts the scanner.
     */
    @AfterPermissionGranted(1)
    public void openScan() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            startScan();
        } else {
            // 1 is the request code, and it has to match the value in @AfterPermissionGranted
            // above.
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.need_camera_permission),
                    1, perms);
        }
    }

    private void startScan() {
        Intent scanIntent = new Intent(getContext(), ScanActivity.class);
        startActivity(scanIntent);
    }

    /**
     * Denial has no handling, so the scan simply does not open.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRefresh() {
        // Mode 2 marks a pull-to-refresh load; stopRefresh ends the spinner.
        presenter.loadHome(2);
    }

    @Override
    public void showWaitingView() {
        mWaitingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWaitingView() {
        mWaitingView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        mRlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        mRlError.setVisibility(View.GONE);
    }

    @Override
    public void showStoreNotExist() {
        // Sends the user to the store-application notice page through the app's link router.
        UrlRouter.openLink("https://www.shop.example/m/storeApplyNotice", getActivity());
    }

    @Override
    public void showStoreInfo(int type, int status, StoreApplyInfo info) {
        // Type 0 opens the self-operated flow and 1 the company flow. Any other type does
        // nothing.
        if (type == 0) {
            Intent intent = new Intent(getActivity(), OpenSelfActivity.class);
            // Both flows receive the application info under the same extra key, "StoreApplyInfo".
            intent.putExtra("StoreApplyInfo", info);
            startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent(getActivity(), OpenCompanyActivity.class);
            intent.putExtra("StoreApplyInfo", info);
            startActivity(intent);
        }
    }
    @Override
    public void showNeedLogin() {
        // Requested by the presenter when an action needs a signed-in user.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * MQTT消息接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MqttEvent event) {
        // Only action 1 is handled; other actions are ignored. ThreadMode.MAIN is needed because
        // the views are changed here.
        switch (event.action) {
            case 1:
                pushMsg = event.getMessage();
                // A background alpha of 150 out of 255 makes the banner about 59% opaque.
                mSuspensionLayout.getBackground().setAlpha(150);
                mSuspensionLayout.setVisibility(View.VISIBLE);
                // The image URL is trimmed before loading, so surrounding whitespace does not
                // break the request.
                GlideUtil.loadImage(getContext(), pushMsg.getResults().getImageurl().trim(), mPushMsgImg);
                mPushMsgText.setText(pushMsg.getResults().getMessage().toString());
                // Hide the push banner again after three seconds
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The wait happens on a background thread so the main thread is not
                            // blocked; the hide is then handed to handler.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        // what = 2 is the handler's hide code.
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }).start();

                break;
        }
    }

    /**
     * Runs on the thread that created the fragment, so the delayed hide from the timer thread
     * reaches the views there. what 1 shows the banner, 2 hides it, and any other value is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view is null once it has been unbound.
            if (mSuspensionLayout == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    mSuspensionLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mSuspensionLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 首页动作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(ActionEvent event) {
        // Action 1 starts the store-application check only for a logged-in user; otherwise the
        // login screen opens.
        switch (event.action) {
            case 1:
                if (PrefsStore.isLoggedIn()) {
                    presenter.checkStoreApply();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    int pendingCount = 0;
}
