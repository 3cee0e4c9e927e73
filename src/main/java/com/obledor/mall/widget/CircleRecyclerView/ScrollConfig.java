package com.obledor.mall.widget.CircleRecyclerView;

public class ScrollConfig implements ViewMode {
    private float epsilon = 0.001f;

}
