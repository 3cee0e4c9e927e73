/*
 * Shows one page of the message center, and the pager position decides the feed: position 0 loads
 * the user's own messages and any other position loads messages of that type. The presenter reads
 * pageNo through getPageNo and answers through setHasMore, setTotalCount and appendMessages, which
 * add rows to items, the list the adapter shows. Reaching the end of the list asks for the next
 * page until the adapter holds totalCount rows. Pull-to-refresh resets to page 1 and clears the
 * list, and a failed later page steps pageNo back.
 */
package com.obledor.mall.ui.msg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obledor.mall.R;
import com.obledor.mall.adapter.MsgCenterAdapter;
import com.obledor.mall.base.BaseFragment;
import com.obledor.mall.di.component.DaggerMsgCenterComponent;
import com.obledor.mall.di.module.MsgCenterModule;
import com.obledor.mall.entity.MsgBean;
import com.obledor.mall.util.UrlRouter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;
import java.util.List;

public class MsgCenteFragment extends BaseFragment<MsgPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,MsgContract.View2 {

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Inflated only once and kept, so a recreated view hierarchy reuses this root and ButterKnife
     * binds it again.
     */
    private View view;
    /**
     * Pager index from the arguments. Any position other than 0 is also sent as the message type,
     * so it must match the tab order in the activity.
     */
    private int position;
    private MsgCenterAdapter adapter;
    /**
     * Holds only the rows of the latest response; items is the list the adapter shows.
     */
    private List<MsgBean.RecordListBean> records = new ArrayList<>();

    private List<MsgBean> items = new ArrayList<>();

    private int itemCount = 0;

    private final int myMessageType = 0;
    private final int systemNoticeType = 1;
    private final int promotionType = 2;

    /**
     * One-based page read by the presenter when it builds a request; raised before each load-more
     * and reset to 1 on refresh.
     */
    private int pageNo = 1;
    private boolean hasMore = true;

    /**
     * Total record count from the server. While it is still 0, a load-more request ends loading at
     * once because any size is at least 0.
     */
    private int totalCount = 0;

    public MsgCenteFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_msg_center, container, false);
        }
        ButterKnife.bind(this, view);
        initSwipeRefresh();
        // Read before init, which picks the feed from position.
        position = FragmentPagerItem.getPosition(getArguments());
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initInjector() {
        DaggerMsgCenterComponent.builder().msgCenterModule(new MsgCenterModule(this)).build().injectMsgCenteFragment(this);
    }

    private void init(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares items, so later adds and clears change what it shows once it is
        // refreshed.
        adapter = new MsgCenterAdapter(items,getContext());
        adapter.openLoadAnimation();
        itemCount = adapter.getItemCount();
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        if (position == 0) {
            presenter.loadUserMessages();
        } else {
            presenter.loadMessagesOfType(position);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the promotion page opens links. The tapped index reads from items, which
                // holds the rows of every appended response.
                if (MsgCenteFragment.this.position == promotionType) {
                    UrlRouter.openLink(items.get(position).getRecordListBean().getRedirectUrl(), getContext());
                }
            }
        });
    }

    private void initSwipeRefresh(){
        mSwipeContainer.setDistanceToTriggerSync(200);// 手指滑动下拉多少像素触发下拉刷新
        mSwipeContainer.setOnRefreshListener(this);
        // A pull-to-refresh starts only when item 0 is fully visible or the list is empty.
        // Otherwise the gesture scrolls the list. The null check covers callbacks after unbind.
        mSwipeContainer.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return mRecyclerView != null &&
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                                .findFirstCompletelyVisibleItemPosition() > 0;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Ends load-more once the adapter holds at least totalCount rows, and otherwise asks for
        // the next page. Posting keeps the adapter from changing inside the scroll callback.
        if (adapter.getData().size() >= totalCount){
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreEnd();
                }
            });
        } else {
            // Example: with 100 rows per page and totalCount 250, the adapter holds 100 rows after
            // page 1, so pageNo becomes 2; after page 3 it holds 250 and loading ends.
            pageNo++;
            if (position == 0) {
                presenter.loadUserMessages();
            } else {
                presenter.loadMessagesOfType(position);
            }
        }


    }

    @Override
    public void onRefresh() {
        // Runs on the next frame. pageNo and items are reset before the request reads pageNo, and
        // the empty list is shown while page 1 is fetched.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                items.clear();
                if (position == 0) {
                    presenter.loadUserMessages();
                } else {
                    presenter.loadMessagesOfType(position);
                }
                adapter.setEnableLoadMore(true);
                adapter.setNewData(items);
                // The spinner is hidden as soon as the request is sent, not when its response
                // arrives.
                mSwipeContainer.setRefreshing(false);
            }
        });

    }


    @OnClick(R.id.swipe_container)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.swipe_container:
                break;
        }
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void appendMessages(MsgBean msgBean, int messageType) {
        // Each record is wrapped in a MsgBean with a view type for the adapter. Type 2 becomes
        // promotion, and every other type, including the user's own messages, becomes system
        // notice.
        records = msgBean.getRecordList();
        for (int i = 0; i < records.size(); i++) {
            MsgBean.RecordListBean item = records.get(i);
            if (messageType == promotionType) {
                items.add(new MsgBean(promotionType, item));
            } else if (messageType == systemNoticeType) {
                items.add(new MsgBean(systemNoticeType, item));
            } else {
                items.add(new MsgBean(systemNoticeType, item));
            }
        }

        // Setting the adapter again makes the list re-read items; the next end of the list may
        // ask for another page.
        adapter.loadMoreComplete();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadMoreFail() {
        // Steps back so that the next end of the list asks for the failed page again.
        pageNo--;
        adapter.loadMoreFail();
    }

@Override
public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        }
}
