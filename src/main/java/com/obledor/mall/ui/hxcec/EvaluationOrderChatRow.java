/*
 * Chat row that inflates hd_row_order, fills it from the order card MessageHelper reads out of the
 * message, and sends a bubble tap through UrlRouter. onFindViewById depends on onInflateView
 * having added the layout first. The card is read again on each click instead of being kept in a
 * field, so the link always matches the message this row currently shows.
 */
package com.obledor.mall.ui.hxcec;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.obledor.mall.R;
import com.obledor.mall.util.UrlRouter;

/**
 * Chat row showing the order card a message carries; tapping the card opens its item link.
 */
public class EvaluationOrderChatRow extends ChatRow {
    private TextView tvTitle;
    private TextView tvOrderTitle;
    private ImageView ivPicture;
    private TextView tvDesc;
    private TextView tvPrice;

    public EvaluationOrderChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.hd_row_order, this);
    }

    @Override
    protected void onFindViewById() {
        // bubbleLayout is a field of the ChatRow base, so it has to be pointed at the inflated
        // bubble here.
        bubbleLayout = findViewById(R.id.bubble);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        ivPicture = (ImageView) findViewById(R.id.iv_picture);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvPrice = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    protected void onSetUpView() {
        // Sent messages align to the end side and received ones to the start side.
        setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
        OrderInfo orderInfo = MessageHelper.getOrderInfo(message);
        if (orderInfo == null) {
            // A message without an order card leaves the row's text and image views unfilled.
            return;
        }
        tvTitle.setText(orderInfo.getTitle());
        tvOrderTitle.setText(orderInfo.getOrderTitle());
        tvDesc.setText(orderInfo.getDesc());
        tvPrice.setText(orderInfo.getPrice());
        // If the image fails to load, the default image is shown instead.
        Glide.with(context).load(orderInfo.getImageUrl()).error(R.drawable.ic_default_image).into(ivPicture);
    }

    @Override
    protected void onBubbleClick() {
        OrderInfo orderInfo = MessageHelper.getOrderInfo(message);
        // A card without an item link ignores the tap.
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getItemUrl())) {
            UrlRouter.openLink(orderInfo.getItemUrl(), context);
        }
    }
}
