/*
 * Binds a notice floor in which the first advert's notice strings feed a scrolling text view whose
 * items open their link when tapped. A "more" layout opens that same advert's action URL. Only the
 * first advert of the floor is read, and the row-level click hooks do nothing.
 */
package com.obledor.mall.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.widget.ADTextView;

import java.util.ArrayList;

@ItemProviderTag( layout = R.layout.item_floor_sixteen,viewType = 16)
public class NoticeFloorProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindNotice(helper, (FloorBean)data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        clickNotice(helper, (FloorBean )data, position);
    }


    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return longClickNotice(helper, (FloorBean )data, position);
    }

    public void bindNotice(BaseViewHolder helper, final FloorBean data, int position) {
        ADTextView adTextView = helper.getView(R.id.adtextView);
        LinearLayout ll_more = helper.getView(R.id.ll_more);

        // The cast requires the notice list to be an ArrayList at run time, since setTexts takes
        // that type.
        adTextView.setTexts((ArrayList<String>) data.getAdverts().get(0).getNoticeList());
        adTextView.setOnItemClickListener(new ADTextView.ItemClickListener() {
            @Override
            public void onClick(String links) {
                // The listener receives the link string of the tapped notice and passes it
                // straight to the router.
                UrlRouter.openLink(links,mContext);
            }
        });

        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action URL is read when the layout is tapped, not at bind time; a null or
                // empty one leaves the tap without effect.
                String actionUrl = data.getAdverts().get(0).getActionUrl();
                if (!TextUtils.isEmpty(actionUrl)) {
                    UrlRouter.openLink(actionUrl,mContext);
                }
            }
        });
    }

    public void clickNotice(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean longClickNotice(BaseViewHolder helper, FloorBean data, int position) {
        return false;
    }

}
