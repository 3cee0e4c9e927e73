// Stand-in for Umeng share's shareboard.ShareBoardConfig (not served by any registry).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    /** Board items without a background tile. */
    public static final int BG_SHAPE_NONE = 0;
    /** The default: each item on a shaded tile. */
    static final int BG_SHAPE_TILE = 1;

    int menuItemBackgroundShape = BG_SHAPE_TILE;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }
}
