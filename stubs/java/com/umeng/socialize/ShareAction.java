// Stand-in for Umeng share's ShareAction (not served by any registry): opens a share board; share()
// sends nothing to any platform and reports onStart then onError.
package com.umeng.socialize;

import android.app.Activity;
import android.view.Gravity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> displayList = new ArrayList<>();
    private ShareBoardlistener boardListener;
    /** The board of the last open(); CommonWebActivity reads this field by reflection. */
    private ShareBoard mShareBoard;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA media : platforms) {
            displayList.add(new SnsPlatform(media.toString(), media.name(), null, media));
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        displayList.add(new SnsPlatform(showWord, keyword, icon, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /** The text and the web card are not kept: share() sends nothing. */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** With no share service here, the callback gets onStart then onError. */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new Throwable("no share service in this build: nothing was sent"));
        }
    }

    /** Shows the display list on a board at the bottom; a click closes it and calls the board listener. */
    public void open(ShareBoardConfig config) {
        mShareBoard = new ShareBoard(activity, displayList, config, boardListener);
        mShareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
