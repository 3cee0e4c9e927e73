/*
 * Lists red packets of one status with pull-to-refresh and paging, and forwards row taps to the
 * detail screen or, on the first tab, to claiming. The fragment keeps the page counter and asks
 * RedPacketPresenter for pages. The presenter answers through showData, appendData, loadMoreFail,
 * setRefreshing or onLoginExpired. A pull, or an ActionSignal with action 1, resets to page 1,
 * while the adapter's load-more trigger advances one page at a time.
 */
package com.obledor.mall.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.obledor.mall.R;
import com.obledor.mall.adapter.RedPacketAdapter;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.di.component.DaggerRedPacketComponent;
import com.obledor.mall.di.module.RedPacketModule;
import com.obledor.mall.entity.RedPacket;
import com.obledor.mall.event.ActionSignal;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.widget.EmptyStateView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketFragment extends BaseFragment<RedPacketPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, RedPacketContract.View2 {

    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    /**
     * Current page, counted from 1. It is raised before each load-more request and stepped back on
     * failure.
     */
    private int mPage;
    /**
     * Status code from the "type" argument, sent as the list filter. A value of 0 also enables
     * claiming.
     */
    private int mType;
    private RedPacketAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet, container, false);
        ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Override
    public void initInjector() {
        DaggerRedPacketComponent.builder().redPacketModule(new RedPacketModule(this)).build().injectRedPacketFragment(this);
    }

    private void init() {
        mPage = 1;
        mSwipeContainer.setOnRefreshListener(this);
        // The spinner is turned on by hand because the first load starts without a swipe. The
        // presenter turns it off when page 1 answers.
        mSwipeContainer.setRefreshing(true);

        // The adapter starts with no data, and the first page arrives through showData.
        mAdapter = new RedPacketAdapter(null, getContext(), mType);
        mAdapter.setOnLoadMoreListener(this, mRvList);
        mAdapter.openLoadAnimation();
        EmptyStateView emptyView = new EmptyStateView(getContext());
        emptyView.setEmptyType(1);
        mAdapter.setEmptyView(emptyView);

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setAdapter(mAdapter);
        // A row tap copies the row's time label and status label as text, so the detail screen
        // shows them as listed. A row lacking either view sends an empty string instead.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), RedPacketDetailActivity.class);
                RedPacket redPacket = (RedPacket) adapter.getData().get(position);
                TextView tvNeedTime = (TextView) view.findViewById(R.id.tv_status_time);
                TextView tvReStatus = (TextView) view.findViewById(R.id.tv_rev_status);
                String needTime = "";
                String reStatus = "";
                if (tvNeedTime != null) {
                    needTime = tvNeedTime.getText().toString();
                }
                if (tvReStatus != null) {
                    reStatus = tvReStatus.getText().toString();
                }
                intent.putExtra("redPacket", redPacket);
                intent.putExtra("needTime", needTime);
                intent.putExtra("reStatus", reStatus);
                startActivity(intent);
            }
        });
        // Only the first tab claims. A child tap calls the presenter for rows whose receiveStatus
        // is 0 and ignores the rest.
        if (mType == 0) {
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    RedPacket item = (RedPacket) adapter.getData().get(position);
                    if (item.getReceiveStatus() == 0) {
                        presenter.receiveRedPacket(item);
                    }
                }
            });
        }
        presenter.loadRedPackets(1, mType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        presenter.loadRedPackets(mPage, mType);
    }

    @Override
    public void showData(final List<RedPacket> list, final boolean isLastPage) {
        // On the last page, replacing the data and ending load-more are posted to run together
        // later on the UI thread. Otherwise the data is replaced at once and load-more stays open.
        if (isLastPage) {
            mRvList.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setNewData(list);
                    mAdapter.loadMoreEnd(true);
                }
            });
        } else {
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The container is null once the view is unbound, so late answers are dropped here.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(refreshing);
        }
    }

    @Override
    public void appendData(final List<RedPacket> list, final boolean isLastPage) {
        // Adds the rows, then either closes load-more for good or re-arms it for the next page.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.addData(list);
                if (isLastPage) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    loadMoreComplete();
                }
            }
        });
    }

    public void loadMoreComplete() {
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        // Steps back so that the next end of the list asks for the failed page again.
        mPage--;
        mAdapter.loadMoreFail();
    }

    public void refreshData() {
        // Does the same reset as onRefresh, but also shows the spinner, since no swipe started it.
        mSwipeContainer.setRefreshing(true);
        mPage = 1;
        presenter.loadRedPackets(mPage, mType);
    }

    @Override
    public void onLoginExpired() {
        // Clears the local login first, then opens the login screen. The presenter then calls
        // finish on this view.
        logout();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void logout() {
        PrefsStore.clearLoginInfo();
        // The sync manager instance is created before getInstance is called, so the sync after
        // removing all cookies has an instance to use.
        CookieSyncManager.createInstance(getContext());
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        EventBus.getDefault().post(new CountEvent(1));
        //退出环信账号
        try {
            // Logs out of the chat client only when it has logged in before. The callback ignores
            // the result, and any thrown error is only logged.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                ChatClient.getInstance().logout(true, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        } catch (Exception e) {
            Log.e("ChatClient", e.toString());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Turns the pull spinner off, then advances the page and requests it. loadMoreFail undoes
        // the increment.
        setRefreshing(false);
        mPage++;
        presenter.loadRedPackets(mPage, mType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionSignal signal) {
        // Only action 1, which a successful claim posts, reloads the list. Other actions are
        // ignored.
        switch (signal.action) {
            case 1:
                refreshData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
