/*
 * Binds RedPacket items to item_red_packet rows, styling each one by the list type passed to the
 * constructor and by the packet's own receive status and packet type. convert first sets the
 * amount and the two type texts, then picks the background from mType. Next it sets the status
 * icon, the label and a dated time line from receiveStatus. Last, for mType 3, it overwrites the
 * status and time as expired. Only unclaimed packets (receiveStatus 0) register a child click on
 * the status icon.
 */
package com.obledor.mall.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.RedPacket;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @name RedPacketAdapter
 * @package com.obledor.mall.adapter
 */
public class RedPacketAdapter extends BaseQuickAdapter<RedPacket, BaseViewHolder> {
    private Context mContext;
    /**
     * The list type stays fixed for the adapter's life: 3, 2 and 0 pick their backgrounds below, 3
     * also forces the expired status, and other values keep the layout's defaults.
     */
    private int mType;

    public RedPacketAdapter(List<RedPacket> data, Context mContext, int type) {
        super(R.layout.item_red_packet, data);
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacket item) {

        //金额
        helper.setText(R.id.tv_amount, item.getCommissionAmount() + "");
        //红包类型
        helper.setText(R.id.tv_red_type, item.getRedEnvelopTypeText());
        //红包详细
        helper.setText(R.id.tv_red_detail, item.getCommissionTypeText());

        if (mType == 3) {
            //已失效背景
            helper.setImageResource(R.id.iv_img, R.drawable.ic_red_lose);
        }
        if (mType == 2) {
            //待领取背景
            helper.setImageResource(R.id.iv_img, R.drawable.ic_item_red_bg);
        }
        if (mType == 0) {
            //待结算背景
            helper.setImageResource(R.id.iv_img, R.drawable.ic_red_clearing);
        }
        //领取状态
        int receiveStatus = item.getReceiveStatus();
        //红包类型
        int redEnvelopType = item.getRedEnvelopType();
        /**
         * 未领取的包，显示为待领取，时间按包的类型显示
         */
        if (receiveStatus == 0) {

            //显示结算时间
            if (redEnvelopType == 0 || redEnvelopType == 2) {
                // Dates are epoch milliseconds shown as yyyy-MM-dd in the device's default time
                // zone, while tv_status_time gets the raw number, e.g. 1500 becomes "1500,结算时间".
                long modifyDate = item.getModifyDate();
                Date date = new Date(modifyDate);
                helper.setText(R.id.tv_time, "结算时间: " + new SimpleDateFormat("yyyy-MM-dd").format(date));
                helper.setText(R.id.tv_status_time, modifyDate + ",结算时间");
            } else if (redEnvelopType == 3) {
                //显示发放时间
                long createDate = item.getCreateDate();
                // Type 3 takes its date from createDate; types 0 and 2 above use modifyDate and
                // type 1 below uses the deadline. Any other type sets no time text here.
                Date date = new Date(createDate);
                helper.setText(R.id.tv_time, "发放时间: " + new SimpleDateFormat("yyyy-MM-dd").format(date));
                helper.setText(R.id.tv_status_time, createDate + ",发放时间");
            } else if (redEnvelopType == 1) {
                long deadLine = item.getDeadLine();
                Date date = new Date(deadLine);
                helper.setText(R.id.tv_time, "过期时间: " + new SimpleDateFormat("yyyy-MM-dd").format(date));
                helper.setText(R.id.tv_status_time, deadLine + ",过期时间");
            }

            helper.setImageResource(R.id.iv_rev_status, R.drawable.ic_red_rev);
            helper.setText(R.id.tv_rev_status, "待领取");
            // Reaches whatever item-child click listener the caller sets on this adapter; only
            // this branch registers it.
            helper.addOnClickListener(R.id.iv_rev_status);
        } else if (receiveStatus == -1) {
            helper.setImageResource(R.id.iv_rev_status, R.drawable.ic_bt_clearing);
            helper.setText(R.id.tv_rev_status, "待结算");

            // A packet awaiting settlement shows its issue date when redEnvelopType is 0 and its
            // expiry date for every other type.
            if (redEnvelopType == 0) {
                //显示发放时间
                long createDate = item.getCreateDate();
                Date date = new Date(createDate);
                helper.setText(R.id.tv_time, "发放时间: " + new SimpleDateFormat("yyyy-MM-dd").format(date));
                helper.setText(R.id.tv_status_time, createDate + ",发放时间");
            } else {
                long deadLine = item.getDeadLine();
                Date date = new Date(deadLine);
                helper.setText(R.id.tv_time, "过期时间: " + new SimpleDateFormat("yyyy-MM-dd").format(date));
                helper.setText(R.id.tv_status_time, deadLine + ",过期时间");
            }
        } else if (receiveStatus == 1) {
            helper.setImageResource(R.id.iv_rev_status, R.drawable.ic_red_yirev);
            helper.setText(R.id.tv_rev_status, "已领取");
            long modifyDate = item.getModifyDate();
            Date date = new Date(modifyDate);
            helper.setText(R.id.tv_time, "领取时间: " + new SimpleDateFormat("yyyy-MM-dd").format(date));
            helper.setText(R.id.tv_status_time, modifyDate + ",领取时间");
        }

        // Runs after the status branches, so for the expired list its icon, label and time replace
        // whatever those branches set.
        if (mType == 3) {
            //已失效
            helper.setImageResource(R.id.iv_rev_status, R.drawable.ic_bt_lose);
            helper.setText(R.id.tv_rev_status, "已失效");
            // receiveStatus 2 dates the expiry by modifyDate; any other status falls back to the
            // deadline.
            if (receiveStatus == 2) {
                long modifyDate = item.getModifyDate();
                Date date = new Date(modifyDate);
                helper.setText(R.id.tv_time, "失效时间: " + new SimpleDateFormat("yyyy-MM-dd").format(date));
                helper.setText(R.id.tv_status_time, modifyDate + ",失效时间");
            } else {//过期
                helper.setImageResource(R.id.iv_rev_status, R.drawable.ic_bt_lose);
                helper.setText(R.id.tv_rev_status, "已失效");
                long deadLine = item.getDeadLine();
                Date date = new Date(deadLine);
                helper.setText(R.id.tv_time, "过期时间: " + new SimpleDateFormat("yyyy-MM-dd").format(date));
                helper.setText(R.id.tv_status_time, deadLine + ",过期时间");
            }
        }
    }

}
