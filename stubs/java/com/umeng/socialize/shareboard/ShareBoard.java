// Stand-in for Umeng share's shareboard.ShareBoard (not served by any registry): a bottom popup whose
// content is a vertical LinearLayout with a grid of targets and a cancel row.
package com.umeng.socialize.shareboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

public class ShareBoard extends PopupWindow {

    public ShareBoard(Context context, List<SnsPlatform> platforms, ShareBoardConfig config,
                      final ShareBoardlistener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        for (final SnsPlatform platform : platforms) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setPadding(16, 24, 16, 24);
            item.setText(label(context, platform.mShowWord));
            int icon = platform.mIcon == null ? 0
                    : context.getResources().getIdentifier(platform.mIcon, "drawable", context.getPackageName());
            item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            // Of the config, only the item background shape is read here; the library's
            // ShareBoardConfig also sets the board's title, cancel button and position, none of
            // which this board honours.
            if (config == null || config.menuItemBackgroundShape != ShareBoardConfig.BG_SHAPE_NONE) {
                item.setBackgroundColor(0xFFF2F2F2);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onclick(platform, platform.mPlatform);
                    }
                }
            });
            grid.addView(item);
        }
        content.addView(grid);
        TextView cancel = new TextView(context);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 32, 0, 32);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static String label(Context context, String word) {
        int id = context.getResources().getIdentifier(word, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : word;
    }
}
