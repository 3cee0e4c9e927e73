/*
 * Binds a title floor by loading each advert's image, in list order, into one single ImageView,
 * with no tap handling.
 */
package com.obledor.mall.floor;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.GlideUtil;

@ItemProviderTag( layout = R.layout.item_title,viewType = 9)
public class TitleFloorProvider extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindTitle(helper, (FloorBean )data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        clickTitle(helper, (FloorBean )data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return longClickTitle(helper, (FloorBean )data, position);
    }


    public void bindTitle(BaseViewHolder helper, FloorBean data, int position) {
        ImageView view_title = helper.getView(R.id.iv_title);
        // A null floor leaves the title image untouched, and an empty advert list loads nothing.
        if(data != null) {
            for (int k = 0; k < data.getAdverts().size(); k++) {

                AdvertBean advertBean = data.getAdverts().get(k);
                // Every pass targets the same view, so several adverts mean several loads into one
                // image.
                GlideUtil.loadImage(mContext, advertBean.getImg(), view_title);


            }
        }
    }

    public void clickTitle(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean longClickTitle(BaseViewHolder helper, FloorBean data, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
