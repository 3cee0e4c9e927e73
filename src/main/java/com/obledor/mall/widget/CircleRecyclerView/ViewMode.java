package com.obledor.mall.widget.CircleRecyclerView;

public interface ViewMode {

}
