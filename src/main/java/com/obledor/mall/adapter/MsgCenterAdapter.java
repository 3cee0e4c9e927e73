/*
 * Binds message-centre entries to one of two row layouts, chosen by each MsgBean's item type. Type
 * 1 shows title, content and push time; type 2 shows the same plus a promotion image. All text and
 * the image come from the entry's getRecordListBean(), which is read without a null check.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.MsgBean;
import com.obledor.mall.util.GlideUtil;

import java.util.List;

/**
 * 消息中心适配器
 *
 */
public class MsgCenterAdapter extends BaseMultiItemQuickAdapter<MsgBean, BaseViewHolder> {
    private Context mContext;

    public MsgCenterAdapter(List<MsgBean> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        // Registers a layout per type; BaseMultiItemQuickAdapter inflates by the type each item
        // reports, so only items reporting 1 or 2 have a layout registered here.
        addItemType(2, R.layout.item_promotion_msg);
        addItemType(1, R.layout.item_msg_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        // The holder's view type is the item's type; any value other than 1 or 2 binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getRecordListBean().getTitle()).setText(R.id.tv_content, item
                        .getRecordListBean().getContent());
                helper.setText(R.id.tv_time, item.getRecordListBean().getPushTime());

                break;
            case 2:
                helper.setText(R.id.tv_title, item.getRecordListBean().getTitle()).setText(R.id.tv_content, item
                        .getRecordListBean().getContent());
                helper.setText(R.id.tv_time, item.getRecordListBean().getPushTime());
                ImageView imageView = helper.getView(R.id.pro_img);
                GlideUtil.loadImage(mContext, item.getRecordListBean().getImgUrl(), imageView);
                break;
        }
    }

}
