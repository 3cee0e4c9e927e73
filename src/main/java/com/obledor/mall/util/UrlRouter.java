/*
 * Routes a tapped link by URL prefix. A registration link opens the native register screen with
 * its shareId. Category and user-home links post a CountEvent and close the calling web screen.
 * Any other link opens in CommonWebActivity. openAdvert feeds an advert's action URL into the same
 * routing.
 */
package com.obledor.mall.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.event.CountEvent;
import com.obledor.mall.ui.login.NewRegisterActivity;
import com.obledor.mall.ui.web.CommonWebActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UrlRouter {

    /** Opens the link of the advert at index; a slot past the end of the list ignores the tap. */
    public static void openAdvert(List<AdvertBean> adverts, int index, Context context) {
        if (adverts.size() > index) {
            openLink(adverts.get(index).getActionUrl(), context);
        }
    }

    public static void openLink(String url, Context context) {
        // Matching is by prefix, so links with query strings or deeper paths also match; a null
        // url throws here.
        if (url.startsWith("https://www.shop.example/m/register")) {
            Uri uri = Uri.parse(url);
            // shareId is null when the link has none, and that null is put into the extra.
            String shareId = uri.getQueryParameter("shareId");
            Intent intent = new Intent(context, NewRegisterActivity.class);
            intent.putExtra("shareId", shareId);
            // NEW_TASK lets this start from a non-Activity context such as the application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (url.startsWith("https://www.shop.example/m/category")) {
            // Posted on the default EventBus for its subscribers; the calling screen is finished
            // only when it is a CommonWebActivity, and any other context stays open.
            EventBus.getDefault().post(new CountEvent(4));
            if (context instanceof CommonWebActivity) {
                ((CommonWebActivity)context).finish();
            }
        } else if (url.startsWith("https://www.shop.example/m/p/userhome")) {
            EventBus.getDefault().post(new CountEvent(5));
            if (context instanceof CommonWebActivity) {
                ((CommonWebActivity)context).finish();
            }
        } else {
            // Every other URL, including links to other hosts, loads in CommonWebActivity with an
            // empty title extra.
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("ExtraWebTitle", "");
            intent.putExtra("ExtraWebPath", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
