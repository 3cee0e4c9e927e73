/*
 * Registers the floor_zero_item layout for view type 0 and forwards each adapter hook to a
 * FloorBean-typed method after a cast. Those methods bind nothing, ignore taps and report long
 * presses as unhandled, so the row shows the layout exactly as inflated.
 */
package com.obledor.mall.floor;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.entity.FloorBean;

@ItemProviderTag(
        layout = R.layout.floor_zero_item,
        viewType = 0
)
public class ZeroFloorProvider extends BaseItemProvider<Object, BaseViewHolder> {
    /**
     * A non-FloorBean item throws ClassCastException here even though bindZeroFloor does nothing.
     */
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindZeroFloor(holder, (FloorBean)data, position);
    }

    public void onClick(BaseViewHolder holder, Object data, int position) {
        handleClick(holder, (FloorBean)data, position);
    }

    public boolean onLongClick(BaseViewHolder holder, Object data, int position) {
        return handleLongClick(holder, (FloorBean)data, position);
    }

    public void bindZeroFloor(BaseViewHolder holder, FloorBean data, int position) {
    }

    public void handleClick(BaseViewHolder holder, FloorBean data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder holder, FloorBean data, int position) {
        return false;
    }
}
