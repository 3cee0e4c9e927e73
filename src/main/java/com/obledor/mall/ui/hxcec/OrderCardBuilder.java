/*
 * Static factory that chains OrderInfo setters. The card title always comes from the app_name
 * string of the given context, while the other five values are passed through exactly as given.
 */
package com.obledor.mall.ui.hxcec;

import android.content.Context;

import com.hyphenate.helpdesk.model.OrderInfo;
import com.obledor.mall.R;

/**
 * Builds the order card a chat message carries; its title is the app's name.
 */
public class OrderCardBuilder {

    public static OrderInfo createOrderInfo(Context context, String orderTitle, String price, String desc,
                                            String imageUrl, String itemUrl) {
        return new OrderInfo().title(context.getString(R.string.app_name)).orderTitle(orderTitle)
                .price(price).desc(desc).imageUrl(imageUrl).itemUrl(itemUrl);
    }
}
