/*
 * Drives the shop's home screen. The presenter supplies the tab list, and showTabs turns each tab
 * into a FloorFragment page behind a SmartTabLayout strip and refills a four-column popup grid for
 * jumping straight to a tab. Opening that grid swaps the tab strip for a header and fades in a
 * dimming mask, and dismissing it reverses both. Event bus messages either show a push banner for
 * about four seconds, hidden by a background thread that messages the main-thread handler, or are
 * read aloud through TextToSpeech. The scan button asks for camera permission before opening
 * ScanActivity.
 */
package com.obledor.mall.ui.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obledor.mall.R;
import com.obledor.mall.adapter.TabClassifyAdapter;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.di.component.DaggerNewHomeFrgComponent;
import com.obledor.mall.di.module.NewHomeFrgModule;
import com.obledor.mall.entity.MqttMsg;
import com.obledor.mall.entity.TabBean;
import com.obledor.mall.event.MqttEvent;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.util.DisplayUtil;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.widget.DividerItemDecoration;
import com.obledor.mall.widget.TabViewProvider;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides being the presenter's view, the fragment is the speech-engine init callback, the popup
 * dismiss listener and the permission callback target.
 */
public class NewHomeFragment extends BaseFragment<NewHomePresenter> implements TextToSpeech.OnInitListener, PopupWindow.OnDismissListener, TabContract.View2, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.smartTabLayout)
    SmartTabLayout mViewPagerTab;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.ll_top)
    LinearLayout mLlTop;
    @Bind(R.id.rl_select)
    RelativeLayout mRlSelect;

    @Bind(R.id.fl_tab)
    FrameLayout mFlTab;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.fg_mask)
    View mFgMask;
    @Bind(R.id.fist_title)
    TextView mFistTitle;

    @Bind(R.id.push_msg_img)
    ShapedImageView pushMsgImg;
    @Bind(R.id.push_msg_text)
    TextView pushMsgText;
    @Bind(R.id.push_llayout)
    LinearLayout pushLlayout;
    @Bind(R.id.reload_img)
    ImageView reloadImg;
    /**
     * Shared by the popup adapter, the tab view provider and page building; showTabs replaces the
     * reference, so the popup is rebuilt afterwards to pick up the new list.
     */
    private ArrayList<TabBean> tabBeans = new ArrayList<>();

    private RecyclerView classifyList;
    private TabClassifyAdapter classifyAdapter;
    private PopupWindow classifyPopup;
    private ValueAnimator maskAnimator;
    private TextToSpeech textToSpeech;
    /**
     * Last message received from the event bus; a tap on the banner reads its redirect URL.
     */
    private MqttMsg pushMsg;
    /**
     * Sleeps, then asks the handler to hide the banner; it is interrupted on pause and when the
     * view is destroyed.
     */
    private PushDismissThread dismissThread;
    /**
     * Cleared when a banner appears and set again by the handler when it hides it; while it is
     * false, new banner events are ignored.
     */
    private boolean pushReady = true;


    public NewHomeFragment() {
    }

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        // Binding must happen before init, because applyStatusBarMargin reads mLlTop.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so onMsgEvent only runs while the
        // views it fills are bound.
        EventBus.getDefault().register(this);
        init();
        PrefsStore.getToken();
        return view;
    }

    private void init() {
        applyStatusBarMargin();
        presenter.loadHomeData();
        // The engine starts asynchronously and calls onInit on this fragment; the language is set
        // only after init reports success.
        textToSpeech = new TextToSpeech(getContext(), this);
    }

    @Override
    public void initInjector() {
        // The module receives this fragment as its view, and the built component injects the
        // fragment's dependencies.
        DaggerNewHomeFrgComponent.builder()
                .newHomeFrgModule(new NewHomeFrgModule(this)).build().injectNewHomeFragment(this);

    }

    /**
     * Pushes the top bar down by the status bar height so it starts below the status bar.
     */
    private void applyStatusBarMargin() {// 动态修改状态栏边距
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlTop.getLayoutParams();
        // The params object is changed in place before the view is first laid out, so the first
        // layout pass already uses the new margin.
        params.setMargins(0, statusBarHeight, 0, 0);
    }

    @Override
    public void onDestroyView() {
        // Views are released first; the animator listener and the handler check for null before
        // touching them.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        textToSpeech.shutdown();
        // An interrupted dismiss thread still posts its hide message, and the handler checks
        // pushLlayout for null before using it.
        if (dismissThread != null && dismissThread.isAlive())
            dismissThread.interrupt();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(getContext()).clearMemory();
            }
        });
        super.onDestroyView();
    }

    @OnClick({R.id.rl_scan, R.id.ll_search, R.id.iv_to_sign, R.id.rl_home, R.id.iv_arrow, R.id.fg_mask, R.id.iv_to_cart, R.id.push_llayout, R.id.reload_img})
    public void onViewClicked(View view) {
        // Each case is one of the ids in the @OnClick list above, and a new clickable view needs
        // an entry in both places.
        switch (view.getId()) {
            case R.id.ll_search://搜索
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_to_sign://签到
                // Signing in needs a logged-in user; otherwise the login screen opens instead.
                if (PrefsStore.isLoggedIn()) {
                    UrlRouter.openLink("https://www.shop.example/mobile/p/signIn/index", getActivity());
                } else startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.rl_scan://扫码
                // Goes through the permission check rather than starting the scanner directly.
                requestScan();
                break;
            case R.id.rl_home://首页
                // Page 0 is the first tab, whose title mFistTitle shows.
                mViewpager.setCurrentItem(0);
                break;
            case R.id.iv_arrow://分类
                // The popup exists only once showTabs has run, so taps before the tabs load do
                // nothing.
                if (classifyPopup != null) {
                    if (!classifyPopup.isShowing()) {
                        // Any later dismissal, from the arrow, an item tap or a touch outside,
                        // runs onDismiss, which restores the header.
                        classifyPopup.showAsDropDown(mViewPagerTab);
                        showClassifyPanel();
                    } else classifyPopup.dismiss();
                }
                break;
            case R.id.iv_to_cart://购物车
                UrlRouter.openLink("https://www.shop.example/mobile/shopcart", getActivity());
                break;
            case R.id.push_llayout://推送信息
                if (pushMsg.getResults().getRedirectUrl() != null)
                    UrlRouter.openLink(pushMsg.getResults().getRedirectUrl(), getContext());
                break;
            case R.id.reload_img://刷新
                presenter.loadHomeData();
                break;
        }
    }

    /**
     * 初始化弹窗
     */
    public void initClassifyPopup() {

        // Inflated without a parent because the popup window hosts it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_home_popuwindow, null);
        classifyList = (RecyclerView) view.findViewById(R.id.classify_list);
        // Four columns; a grid position equals the tab index, so a tap maps directly to a pager
        // page.
        classifyList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        classifyList.addItemDecoration(new DividerItemDecoration(getContext()));
        classifyAdapter = new TabClassifyAdapter();
        // The adapter gets the list reference current at this call; showTabs calls this method
        // after replacing tabBeans.
        classifyAdapter.setNewData(tabBeans);
        classifyList.setAdapter(classifyAdapter);
        classifyPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        classifyPopup.setOnDismissListener(this);
        classifyPopup.setAnimationStyle(R.style.showPopupAnimation);
        //点击事件
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Grid and pager are built from the same list in the same order, so the grid
                // position is the page index.
                mViewpager.setCurrentItem(position);
                classifyPopup.dismiss();
            }
        });


    }

    /**
     * 显示弹窗
     */
    public void showClassifyPanel() {
        // While the grid is open, the select header replaces the tab strip; hideClassifyPanel
        // reverses each of these steps.
        mFlTab.setVisibility(View.GONE);
        mRlSelect.setVisibility(View.VISIBLE);
        mIvArrow.setImageResource(R.drawable.ic_arrow_up);
        // A grey background marks the arrow as active; hideClassifyPanel sets it back to white.
        mIvArrow.setBackgroundColor(0xFFC0C1C0);
        mFgMask.setVisibility(View.VISIBLE);
        animateMask(1);
    }

    public void hideClassifyPanel() {
        mFlTab.setVisibility(View.VISIBLE);
        mRlSelect.setVisibility(View.GONE);
        mIvArrow.setImageResource(R.drawable.ic_arrow_down);
        mIvArrow.setBackgroundColor(Color.WHITE);
        mFgMask.setVisibility(View.GONE);
        animateMask(0);
    }

    /**
     * from picks the fade direction, and callers pass only 1 or 0: 1 takes the mask alpha from 0
     * to 0.3 and 0 takes it from 0.3 back to 0, each over 500 ms.
     */
    public void animateMask(final int from) {
        // Cancelling the running fade first keeps a quick open and close from leaving two
        // animators writing the same alpha.
        if (maskAnimator != null)
            maskAnimator.cancel();
        // For example, with from set to 1 and the linear interpolator, the alpha is 0.15 at 250
        // ms.
        if (from == 1)
            maskAnimator = ObjectAnimator.ofFloat(0, 0.3f);
        else if (from == 0)
            maskAnimator = ObjectAnimator.ofFloat(0.3f, 0);
        maskAnimator.setInterpolator(new LinearInterpolator());
        maskAnimator.setDuration(500);
        maskAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // The animation can still run after unbind has cleared mFgMask, hence the null
                // check.
                if (mFgMask != null)
                    mFgMask.setAlpha(f);
            }
        });
        maskAnimator.start();
    }


    @Override
    public void onDestroy() {
        // Stops the fade so its listener no longer runs once the fragment is gone.
        if (maskAnimator != null)
            maskAnimator.cancel();
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        hideClassifyPanel();
    }


    @Override
    public void showTabs(final ArrayList<TabBean> tabs) {
        tabBeans = tabs;
        // An empty list leaves the first title unchanged.
        if (tabs.size() > 0)
            mFistTitle.setText(tabs.get(0).getTitle());
        FragmentPagerItems pages = new FragmentPagerItems(getContext());

        final TabViewProvider tabViewProvider = new TabViewProvider(tabBeans, getContext());
        mViewPagerTab.setCustomTabView(tabViewProvider);
        for (int i = 0; i < tabs.size(); i++) {
            // Each page receives its TabBean as a serializable argument under the key "tab".
            Bundle bundle = new Bundler()
                    .putSerializable("tab", tabs.get(i))
                    .get();
            pages.add(FragmentPagerItem.of(tabs.get(i).getTitle(), FloorFragment.class, bundle));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        // Rebuilt here so the grid shows this tab list rather than the previous one.
        initClassifyPopup();
        mViewpager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive instead of the default one.
        mViewpager.setOffscreenPageLimit(2);
        // The strip reads its tabs from the pager's adapter, so the adapter is set first.
        mViewPagerTab.setViewPager(mViewpager);
        mViewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The first tab's title is red only while page 0 is selected.
                if (position == 0)
                    //set the title
                    mFistTitle.setTextColor(0xFFF4302E);
                else
                    mFistTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.custom_light_txt_color));
                // Tabs in this list show an image when unselected and their title text when
                // selected; with image tabs at 2 and 5, selecting page 2 shows text on tab 2 and
                // the image on tab 5.
                ArrayList<Integer> imageTabPositions = tabViewProvider.getImageTabPositions();
                for (int i : imageTabPositions) {
                    View tab = mViewPagerTab.getTabAt(i);
                    TextView tv_title = (TextView) tab.findViewById(R.id.title);
                    ImageView iv_title = (ImageView) tab.findViewById(R.id.iv_title);
                    if (i == position) {

                        //set the title
                        tv_title.setVisibility(View.VISIBLE);
                        iv_title.setVisibility(View.GONE);
                        tv_title.setText(tabs.get(i).getTitle());

                    } else {

                        //set the img
                        tv_title.setVisibility(View.GONE);
                        iv_title.setVisibility(View.VISIBLE);
                    }
                }

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        // INVISIBLE rather than GONE keeps the reload button's space while loading, so the top bar
        // does not shift.
        if (loading) reloadImg.setVisibility(View.INVISIBLE);
        else reloadImg.setVisibility(View.VISIBLE);
    }

    /**
     * 扫码
     */
    @AfterPermissionGranted(1)
    public void requestScan() {
        // EasyPermissions calls this method again once request code 1 is granted, and that second
        // call reaches openScanner.
        final String[] permissions = {android.Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(getActivity(), permissions))
            EasyPermissions.requestPermissions(this, getString(R.string.need_camera_permission), 1, permissions);
        else
            openScanner();
    }

    private void openScanner() {
        startActivity(new Intent(getContext(), ScanActivity.class));
    }

    /**
     * A grant is handled through the annotation on requestScan rather than here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding the fragment closes an open grid, and through onDismiss this also restores the
        // header.
        if (classifyPopup != null & hidden) {
            if (classifyPopup.isShowing())
                classifyPopup.dismiss();
        }

    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINESE);
        }
    }

    @Override
    public void onPause() {
        // Cuts the banner's wait short; the thread still posts its hide message, so the banner
        // disappears right away.
        if (dismissThread != null && dismissThread.isAlive())
            dismissThread.interrupt();
        super.onPause();
    }

    private void speakMessage(MqttMsg msg) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // Raises the music stream to its maximum before speaking; flag 0 shows no volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        // A pitch of 1.5 is half again the normal 1.0.
        textToSpeech.setPitch((float) 1.5);
        String text = msg.getResults().getMessage().toString();
        // QUEUE_FLUSH drops anything still being spoken, so the newest message plays at once.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

    }

    /**
     * Waits 4000 ms, then posts what 2 to the handler; an interrupt ends the wait early but the
     * message is still posted.
     */
    public class PushDismissThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (dismissThread.isAlive())
                    dismissThread.interrupt();
            }
            // Views are changed only on the main thread, through the handler, never from this
            // thread.
            Message ms = new Message();
            ms.what = 2;
            handler.sendMessage(ms);
        }
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // The message can arrive after onDestroyView has cleared the views.
                    if (pushLlayout != null) {
                        pushLlayout.setVisibility(View.GONE);
                        pushReady = true;
                    }
                    if (dismissThread.isAlive())
                        dismissThread.interrupt();
                    break;
            }
        }
    };

    /**
     * MAIN mode delivers the event on the UI thread, so the views can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MqttEvent event) {

        pushMsg = event.getMessage();
        // Action 1 shows a banner for the message and action 2 reads it aloud.
        switch (event.action) {
            case 1:
                // While a banner is up, further action 1 events are dropped until the handler
                // hides it.
                if (pushReady) {
                    pushReady = false;
                    if (pushLlayout != null)
                        pushLlayout.setVisibility(View.VISIBLE);
                    GlideUtil.loadImage(getContext(), pushMsg.getResults().getImgUrl().trim(), pushMsgImg);
                    pushMsgText.setText(pushMsg.getResults().getContent());
                    // A new thread for each banner, since a Thread can be started only once.
                    dismissThread = new NewHomeFragment.PushDismissThread();
                    dismissThread.start();
                }
                break;
            case 2:
                speakMessage(pushMsg);
                break;
        }
    }
}
