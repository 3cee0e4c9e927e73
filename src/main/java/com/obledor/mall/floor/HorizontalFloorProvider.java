/*
 * Binds a floor of adverts in a sideways-scrolling list and routes taps on its items. The adapter
 * is chosen by list size and given the floor's advert list. On a tap, the item's app action flag,
 * its action URL and the stored login token decide whether to open a link or to post a CountEvent
 * through EventBus for other code to handle. Items of view type 15 reach it via convert, and the
 * floor-level click hooks do nothing.
 */
package com.obledor.mall.floor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.adapter.ClassifyRvHorizontalAdapter;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.UrlRouter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@ItemProviderTag(layout =  R.layout.item_floor_fifteen,viewType = 15)
public class HorizontalFloorProvider extends BaseItemProvider<FloorBean,BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, FloorBean data, int position) {
        bindHorizontalList(helper,data,position);
    }

    @Override
    public void onClick(BaseViewHolder helper, FloorBean data, int position) {
        onFloorClick(helper,data,position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, FloorBean data, int position) {
        return onFloorLongClick(helper,data,position);
    }

    public void onFloorClick(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean onFloorLongClick(BaseViewHolder helper, FloorBean data, int position) {
    	return false;
    }

    public void bindHorizontalList(BaseViewHolder helper,final FloorBean bean,int position){
        RecyclerView rv_Horizontal = helper.getView(R.id.rv_list);
        // The list is horizontal and not reversed, so the first advert sits at the start edge.
        rv_Horizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ClassifyRvHorizontalAdapter classifyRvHorizontalAdapter;
        final List<AdvertBean> advertBeanList = bean.getAdverts();
        // This step expects a non-null advert list. Lists of more than 4 use the no-argument
        // adapter, and lists of 4 or fewer use the adapter built with 4. For example, 5 adverts
        // take the first branch, while 4 adverts or an empty list take the second.
        if (advertBeanList.size() > 4) {
            classifyRvHorizontalAdapter = new ClassifyRvHorizontalAdapter();
        } else {
            classifyRvHorizontalAdapter = new ClassifyRvHorizontalAdapter(4);
        }
        // The adapter is given the bean's own list, so tap positions index the same list the click
        // handler reads.
        classifyRvHorizontalAdapter.setNewData(advertBeanList);
        rv_Horizontal.setAdapter(classifyRvHorizontalAdapter);

        classifyRvHorizontalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-empty app action flag takes precedence over actionUrl. Only "STORE_APPLY"
                // is acted on, by posting CountEvent(7). Any other flag, or no flag and no
                // actionUrl, makes the tap do nothing.
                String flag = advertBeanList.get(position).getAppActionUrl();
                if (TextUtils.isEmpty(flag) && advertBeanList.get(position).getActionUrl() != null) {
                    // A URL containing "shareEarn" depends on the stored token: when the token
                    // equals "", CountEvent(8) is posted instead of opening the link. Any other
                    // URL opens directly.
                    if (advertBeanList.get(position).getActionUrl().indexOf("shareEarn") != -1) {
                        if ("".equals(PrefsStore.getToken())) {
                            EventBus.getDefault().post(new CountEvent(8));
                        } else {
                            UrlRouter.openLink(advertBeanList.get(position).getActionUrl(), mContext);
                        }
                    } else {
                        UrlRouter.openLink(advertBeanList.get(position).getActionUrl(), mContext);
                    }
                } else {
                    if("STORE_APPLY".equals(flag)){
                        EventBus.getDefault().post(new CountEvent(7));
                    }
                }
            }
        });
    }
}
