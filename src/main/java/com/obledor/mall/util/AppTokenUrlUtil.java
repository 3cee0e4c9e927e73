/*
 * Rewrites the app_token query parameter of a URL using the token held by PrefsStore.
 * appendAppToken replaces an existing value or adds the parameter, and removeAppToken strips it.
 * Both read the value from the parsed Uri but edit the raw URL by plain string replacement, so the
 * name=value text must appear in the URL exactly as the parsed value reads.
 */
package com.obledor.mall.util;

import android.net.Uri;
import android.text.TextUtils;

public class AppTokenUrlUtil {

    public static String appendAppToken(String url) {
        String token = PrefsStore.getToken();
        // With no stored token the URL is returned unchanged.
        if (!TextUtils.isEmpty(token)) {
            Uri uri = Uri.parse(url);
            String existedToken = uri.getQueryParameter("app_token");
            if (existedToken != null) {
                url = url.replace(String.format("app_token=%s", existedToken), String.format("app_token=%s", token));
            } else {
                String query = uri.getQuery();
                // This chooses the separator: "a?x=1" becomes "a?x=1&app_token=T", while "a"
                // becomes "a?app_token=T".
                if (query != null && query.length() > 0) {
                    url += String.format("&app_token=%s", token);
                } else {
                    url += String.format("?app_token=%s", token);
                }
            }
        }
        return url;
    }

    public static String removeAppToken(String url) {
        Uri uri = Uri.parse(url);
        String existedToken = uri.getQueryParameter("app_token");
        if (existedToken != null) {
            String query = uri.getQuery();
            String[] querys = query.split("&");
            // A lone parameter is removed together with its "?"; with other parameters present,
            // only the "app_token=value" text is cut out.
            if (querys != null && querys.length == 1) {
                url = url.replace(String.format("?app_token=%s", existedToken), "");
            } else {
                url = url.replace(String.format("app_token=%s", existedToken), "");
            }
        }
        return url;
    }

}
