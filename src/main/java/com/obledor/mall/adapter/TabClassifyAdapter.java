/*
 * Binds TabBean items to item_home_tab rows through BaseQuickAdapter. Each row shows the tab title
 * and an icon that GlideUtil loads without a transition.
 */
package com.obledor.mall.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.TabBean;
import com.obledor.mall.util.GlideUtil;

public class TabClassifyAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {

    public TabClassifyAdapter() {
        super(R.layout.item_home_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean item) {
        helper.setText(R.id.tab_title, item.getTitle());
        ImageView tvimg = helper.getView(R.id.iv_icon);
        // TextUtils.isEmpty is true for both null and "", so the icon URL is used only when img is
        // missing. Otherwise img takes priority.
        if (TextUtils.isEmpty(item.getImg())) {
            GlideUtil.loadImageNoTransition(mContext, item.getIcon(), tvimg);
        } else {
            GlideUtil.loadImageNoTransition(mContext, item.getImg(), tvimg);
        }
    }
}
