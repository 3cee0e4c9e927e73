/*
 * Binds a floor whose adverts are shown as a horizontally paged grid with a page indicator beneath
 * it. Each bind builds a new layout manager, snap helper and adapter for the RecyclerView, and the
 * snap helper's page callback keeps the indicator's current index in step with the visible page.
 * Tapping an advert either opens its action URL or posts a CountEvent. Which one depends on the
 * advert's app action value and, for links containing shareEarn, on the token in PrefsStore. The
 * row-level click and long-click hooks do nothing.
 */
package com.obledor.mall.floor;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.adapter.ClassifyRvAdapter;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.widget.HorizontalPageLayoutManager;
import com.obledor.mall.widget.IndicatorView;
import com.obledor.mall.widget.RecyclerSnapHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * @desp: 楼层类
 */

@ItemProviderTag( layout = R.layout.fragment_classify,viewType = 14)
public class ClassifyFloorProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The library hands the row item over as Object; this provider is registered for view type
        // 14, so the item is cast to FloorBean before binding.
        bindClassify(helper, (FloorBean )data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        clickClassify(helper, (FloorBean )data, position);
    }


    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return longClickClassify(helper, (FloorBean )data, position);
    }


    public void bindClassify(BaseViewHolder helper, final FloorBean data, int position) {
        final RecyclerView rvClassify = helper.getView(R.id.rv_classify);
        final IndicatorView  vIndicator = helper.getView(R.id.id_view);
        final List<AdvertBean> advertBeans = data.getAdverts();
        int size  =  advertBeans.size();
        // Ceiling division by 10: 23 adverts give 23/10 = 2 with remainder 3, so 3 pages; 20 give
        // exactly 2; none give 0.
        int mTotalPages = size/10;
        if(size%10>0){//判断是不是有余数
            mTotalPages++;
        }
        final HorizontalPageLayoutManager mPageLayoutManager = new HorizontalPageLayoutManager(2,5);
        vIndicator.setTotalSize(mTotalPages);
        rvClassify.setLayoutManager(mPageLayoutManager);
        final RecyclerSnapHelper mPageSnapHelper = new RecyclerSnapHelper();
        mPageSnapHelper.attachToRecyclerView(rvClassify);
        // Each snap reports the page index, which moves the indicator's current index to follow
        // the swipe.
        mPageSnapHelper.setOnPageChangedListener(new RecyclerSnapHelper.OnPageChangedListener() {
            @Override
            public void onPageSelected(int position) {
                vIndicator.setCurrentIndex(position);
            }
        });
        ClassifyRvAdapter mRecyclerAdapter = new ClassifyRvAdapter();
        rvClassify.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setNewData(advertBeans);
        // With no adverts no item click listener is attached.
        if (size!=0) {
            mRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position comes from the inner adapter and indexes the same advertBeans
                    // list passed to setNewData.
                    String appActionUrl = advertBeans.get(position).getAppActionUrl();
                    // With no app action value the web action URL is used. A link containing
                    // shareEarn opens only when the token is not the empty string; otherwise a
                    // CountEvent with code 8 is posted instead.
                    if(TextUtils.isEmpty(appActionUrl)){
                        if(advertBeans.get(position).getActionUrl().indexOf("shareEarn")!=-1){
                            String token = PrefsStore.getToken();
                            if("".equals(token)){
                                EventBus.getDefault().post(new CountEvent(8));
                            }else {
                                UrlRouter.openLink(advertBeans.get(position).getActionUrl(), mContext);
                            }
                        }else {
                            UrlRouter.openLink(advertBeans.get(position).getActionUrl(), mContext);
                        }
                    }else {
                        // Any other non-empty app action value leaves the tap without effect.
                        if("STORE_APPLY".equals(appActionUrl)){//申请入驻商家
                            EventBus.getDefault().post(new CountEvent(7));
                        }
                    }
                }
            });
        }
    }

    public void clickClassify(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean longClickClassify(BaseViewHolder helper, FloorBean data, int position) {
        return false;
    }


}
