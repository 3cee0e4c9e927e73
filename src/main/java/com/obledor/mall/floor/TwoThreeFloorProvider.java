/*
 * Binds a promotion floor with two featured products above a three-column grid. Advert 0 fills the
 * first image, with its text and price on a semi-transparent caption. Advert 1 fills the second
 * image with a name, a current price and a struck-through original price, and adverts 2 to 4 go
 * into the grid. Taps on the two images open adverts 0 and 1 through the router, and grid taps
 * open the matching advert's action URL.
 */
package com.obledor.mall.floor;

import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.annotation.ItemProviderTag;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obledor.mall.R;
import com.obledor.mall.adapter.TwoThreeItemAdapter;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.entity.FloorBean;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

@ItemProviderTag( layout = R.layout.fragment_two_three_flo,viewType = 7)
public class TwoThreeFloorProvider extends BaseItemProvider {

    /**
     * Replaced on each bind, so it holds only the grid adapter of the most recently bound row.
     */
    private TwoThreeItemAdapter mTwoThreeItemAdapter;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindTwoThree(helper, (FloorBean )data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        clickTwoThree(helper, (FloorBean )data, position);
    }


    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return longClickTwoThree(helper, (FloorBean )data, position);
    }


    public void bindTwoThree(BaseViewHolder helper, final FloorBean bean, int position) {
        RecyclerView list = helper.getView(R.id.discount_list);
        ImageView imageOne = helper.getView(R.id.one_img);
        ImageView imageTwo = helper.getView(R.id.two_img);
        TextView desText = helper.getView(R.id.des_text);
        TextView proPriceText = helper.getView(R.id.pro_price_text);
        TextView proName = helper.getView(R.id.pro_name);
        TextView normalPriceText = helper.getView(R.id.normal_price_text);
        TextView originalPriceText = helper.getView(R.id.original_price_text);
        RelativeLayout desLayout = helper.getView(R.id.des_rl_layout);

        // With a null floor no text, image, listener or grid adapter is set.
        if (bean != null) {

            for (int k = 0; k < bean.getAdverts().size(); k++) {
                AdvertBean advertBean = bean.getAdverts().get(k);
                // Only indexes 0 and 1 are handled here; later adverts are left for the grid built
                // below.
                switch (k) {
                    case 0:
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageOne);
                        desText.setText(advertBean.getText());
                        // Prefixes the ¥ sign to the price exactly as returned, with no formatting
                        // or rounding.
                        proPriceText.setText("¥" + advertBean.getPrice());
                        // Drawable alpha runs from 0 to 255, so 150 leaves the caption background
                        // about 59 percent opaque.
                        desLayout.getBackground().setAlpha(150);
                        break;
                    case 1:
                        // CENTER_INSIDE scales the image down to fit whole inside the view and
                        // never enlarges it.
                        imageTwo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        GlideUtil.loadImage(mContext, advertBean.getImg(), imageTwo);
                        proName.setText(advertBean.getText());
                        normalPriceText.setText("¥" + advertBean.getPrice());
                        originalPriceText.setText("¥" + advertBean.getCashwtf());
                        // setFlags replaces every paint flag with the strike-through flag alone,
                        // so the next line turns anti-aliasing back on to keep the text smooth.
                        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        originalPriceText.getPaint().setAntiAlias(true);
                        break;
                }

            }

            // An image without an advert ignores the tap.
            imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 0, mContext);
                }
            });

            imageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAdvert(bean.getAdverts(), 1, mContext);
                }
            });

            List<AdvertBean> adverts = bean.getAdverts();
            final List<AdvertBean> advertBeanList = new ArrayList<>();

            // Copies adverts from index 2 and stops once three are collected: 7 adverts give
            // indexes 2, 3 and 4; 4 adverts give 2 and 3; 2 or fewer leave the grid empty.
            for (int k = 2; k < adverts.size(); k++) {
                advertBeanList.add(adverts.get(k));
                if (advertBeanList.size() == 3) {
                    break;
                }
            }
            // Three columns, so up to three grid adverts sit in a single row.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            list.setLayoutManager(layoutManager);
            list.setNestedScrollingEnabled(false);
            mTwoThreeItemAdapter = new TwoThreeItemAdapter(R.layout.item_two_three_floor, advertBeanList, mContext);
            list.setAdapter(mTwoThreeItemAdapter);

            mTwoThreeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position refers to the copied sub-list, so grid position 0 is advert
                    // index 2 of the floor.
                    UrlRouter.openLink(advertBeanList.get(position).getActionUrl(),mContext);
                }
            });
        }
    }

    public void clickTwoThree(BaseViewHolder helper, FloorBean data, int position) {
    }

    public boolean longClickTwoThree(BaseViewHolder helper, FloorBean data, int position) {
        return false;
    }

}
