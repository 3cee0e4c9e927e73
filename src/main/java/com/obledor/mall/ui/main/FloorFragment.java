/*
 * Shows one tab's floors in a RecyclerView with pull-to-refresh and adapter-driven load-more,
 * fetching through an injected presenter that calls back into the View2 methods. createView binds
 * the views before running init, because init uses mRvList and mRefreshLayout. init wires the
 * adapter and listeners and resets paging. Every floor result first passes through
 * updateFloorType, and the resulting mode decides whether load-more ends, stays open, or moves on
 * to rank floors. Refresh resets both page counters and the mode, then reloads page 1.
 */
package com.obledor.mall.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obledor.mall.R;
import com.obledor.mall.base.LazyFragment;
import com.obledor.mall.di.component.DaggerFloorFrgComponent;
import com.obledor.mall.di.module.FloorFrgModule;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.entity.TabBean;
import com.obledor.mall.floor.FloorListAdapter;
import com.obledor.mall.widget.EmptyStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists floors for one tab. A tab with recommend type "1" switches to rank floors once no floors remain,
 * and those are paged by otherPage instead of page.
 */
public class FloorFragment extends LazyFragment<FloorPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, FloorContract.View2 {
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Root of the inflated layout, kept so onDestroyView can detach backgrounds and children.
     */
    private View view;

    private List<FloorBean> floors = new ArrayList<>();
    private FloorListAdapter floorAdapter;

    /**
     * Floor page last requested; it starts at 1 and is incremented before each further request.
     */
    private int page = 1;
    /**
     * Next rank page to request; it is sent first and incremented after.
     */
    private int otherPage = 1;
    private FloorType floorType;
    private TabBean tab;
    /**
     * Set true in onCreate and never changed in this class; isFirst reports it.
     */
    private boolean first;


    private enum FloorType {
        FLOOR, //楼层列表
        OTHER_FLOOR //另一种楼层列表
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already holds during the base class's onCreate.
        first = true;
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The fragment needs a serializable "tab" argument, because getTabId and
            // updateFloorType dereference tab.
            tab = (TabBean) getArguments().getSerializable("tab");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void initInjector() {
        super.initInjector();
        // The module is built around this fragment, and the component then injects into it.
        DaggerFloorFrgComponent.builder()
                .floorFrgModule(new FloorFrgModule(this))
                .build()
                .injectFloorFragment(this);
    }


    private void init() {
        page = 1;
        otherPage = 1;
        floorType = FloorType.FLOOR;

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));

        floorAdapter = new FloorListAdapter(floors);

        // Load-more is registered against mRvList, so onLoadMoreRequested fires when the list
        // scrolls to its end.
        floorAdapter.setOnLoadMoreListener(this, mRvList);

        floorAdapter.openLoadAnimation();
        mRvList.setAdapter(floorAdapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener(){
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Glide's memory cache is cleared before reloading, so images are fetched again.
                Glide.get(getContext()).clearMemory();
                page = 1;
                otherPage = 1;
                floorType = FloorType.FLOOR;
                presenter.loadFloors(page, true);
            }

        });
        // Paging is left to the adapter; the refresh layout only handles pull-to-refresh.
        mRefreshLayout.setEnableLoadMore(false);

        EmptyStateView emptyView = new EmptyStateView(getContext());
        emptyView.setEmptyType(2);
        floorAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls mRefreshLayout, which is why stopRefresh checks it for null.
        ButterKnife.unbind(this);
        // view stays null only if createView never ran.
        if (view != null){
            clearViewTree(view);
        }
        super.onDestroyView();
    }

    /**
     * Walks the tree depth-first, dropping each background's drawable callback. Only ViewGroups
     * that are not AdapterViews are emptied, since an AdapterView rejects removeAllViews.
     */
    private void clearViewTree(View v) {
        if (v.getBackground() != null){
            v.getBackground().setCallback(null);
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            // Children are visited before removeAllViews so that every subtree is still reachable.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clearViewTree(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_floor, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    protected void loadData() {
        // Asks for the current page, which is 1 after init, with the refresh flag false.
        presenter.loadFloors(page, false);
    }

    @Override
    public void showFloors(final List<FloorBean> floorList, boolean noMore) {
        // The mode must be set before the switch below reads it.
        updateFloorType(noMore);

        if (noMore) {
            switch (floorType) {
                case FLOOR:
                    // The swap is posted to the list's queue; loadMoreEnd(true) then stops paging
                    // with the end view hidden.
                    mRvList.post(new Runnable() {
                        @Override
                        public void run() {
                            floorAdapter.setNewData(floorList);
                            floorAdapter.loadMoreEnd(true);
                        }
                    });
                    break;
                // Load-more stays open here so rank floors can follow the last floors.
                case OTHER_FLOOR:
                    floorAdapter.setNewData(floorList);
                    break;
            }
        } else {
            // More pages remain, so load-more stays enabled.
            floorAdapter.setNewData(floorList);
        }
    }

    @Override
    public void appendFloors(final List<FloorBean> floorList, final boolean noMore) {
        // Example: on a "1" tab, a final floor page with noMore true switches to OTHER_FLOOR, so
        // paging stays open and the next load-more asks for rank page 1.
        updateFloorType(noMore);

        mRvList.post(new Runnable() {
            @Override
            public void run() {
                floorAdapter.addData(floorList);
                if (noMore) {
                    switch (floorType) {
                        case FLOOR:
                            floorAdapter.loadMoreEnd(true);
                            break;
                        case OTHER_FLOOR:
                            loadMoreComplete();
                            break;
                    }
                } else {
                    loadMoreComplete();
                }
            }
        });
    }

    @Override
    public String getTabId() {
        return tab.getId();
    }


    @Override
    public void stopRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        switch (floorType) {
            case FLOOR:
                // page is incremented before the request, so it names the page in flight;
                // loadMoreFail puts it back on failure.
                page++;
                presenter.loadFloors(page, false);
                break;
            case OTHER_FLOOR:
                // Example: rank page 1 is requested while otherPage is 1, which leaves otherPage
                // at 2.
                presenter.loadRankFloors(otherPage);
                otherPage++;
                break;
        }
    }

    public void loadMoreComplete() {
        floorAdapter.loadMoreComplete();
    }

    /**
     * "0" always gives FLOOR. "1" gives OTHER_FLOOR only when noMore. Any other value leaves the
     * mode unchanged.
     */
    public void updateFloorType(boolean noMore) {
        // Comparing from the literal side lets a null recommend type fall through with the mode
        // unchanged.
        if ("0".equals(tab.getRecommendType())) {
            floorType = FloorType.FLOOR;
        } else if ("1".equals(tab.getRecommendType())) {
            if (noMore) {
                floorType = FloorType.OTHER_FLOOR;
            } else {
                floorType = FloorType.FLOOR;
            }
        }
    }

    @Override
    public void showRankFloors(final List<FloorBean> floorList) {
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                floorAdapter.addData(floorList);
                // Only the first returned floor's advert count decides the outcome. An empty list
                // counts as 0 and ends paging: 7 adverts ends it, 8 keeps it open.
                int size = floorList.size() > 0 ? floorList.get(0).getAdverts().size() : 0;
                // a full page holds 8 adverts; fewer means there is nothing more to load
                if (size == 8) {
                    loadMoreComplete();
                } else {
                    floorAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    @Override
    public void loadMoreFail() {
        // The counter of the failed page is put back, so the next load-more asks for it again.
        if (floorType == FloorType.FLOOR && page > 1) {
            // Example: a failed request for page 3 leaves page at 2, and the next load-more raises
            // it back to 3. The guard keeps page from going below 1.
            page--;
        } else if (floorType == FloorType.OTHER_FLOOR && otherPage > 1) {
            // After rank page 1 is requested, otherPage is 2; on failure it drops back to 1, so
            // page 1 is asked for again.
            otherPage--;
        }
        floorAdapter.loadMoreFail();
    }

    @Override
    public int getItemCount() {
        // This is the adapter's count, not floors.size(), so it can include BaseQuickAdapter's
        // empty and load-more views.
        return floorAdapter.getItemCount();
    }

    @Override
    public boolean isFirst() {
        return first;
    }

}
