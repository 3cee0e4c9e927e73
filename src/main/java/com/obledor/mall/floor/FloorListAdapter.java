/*
 * Multi-type list adapter that shows the home floors. Each FloorBean is mapped to a view type from
 * its template number, and the registered providers supply the layout and binding for each type.
 * The super constructor stores the data, and finishInitialize then creates the provider delegate
 * and calls registerItemProvider. Because of that, the delegate is ready only after the
 * constructor finishes.
 */
package com.obledor.mall.floor;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.obledor.mall.entity.FloorBean;

import java.util.List;

public class FloorListAdapter extends MultipleItemRvAdapter<FloorBean, BaseViewHolder> {


    public FloorListAdapter(List<FloorBean> data) {
        super(data);
        //注意:此方法注册mProviderDelegate必不可少
        finishInitialize();
    }

    @Override
    protected int getViewType(FloorBean bean) {
        return getFloorViewType(bean);
    }

    protected int getFloorViewType(FloorBean bean){
        // Templates up to 22 pass through unchanged as the view type, except 17. Template 17 and
        // anything above 22 both become 0. For example, template 5 selects the provider tagged
        // viewType 5, and template 30 gives 0.
        return bean.getTemplate() <= 22 && bean.getTemplate()!= 17?bean.getTemplate():0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ZeroFloorProvider());
        mProviderDelegate.registerProvider(new OneFloorProvider());
        mProviderDelegate.registerProvider(new TwoFloorProvider2());
        mProviderDelegate.registerProvider(new ThreeFloorProvider());
        mProviderDelegate.registerProvider(new FourFloorProvider());//banner 1大 6小
        mProviderDelegate.registerProvider(new FiveFloorProvider());//简单的广告楼层banner         商品

        mProviderDelegate.registerProvider(new TwoGridFloorProvider());
        mProviderDelegate.registerProvider(new TwoThreeFloorProvider());
        mProviderDelegate.registerProvider(new BannerFloorProvider());//banner 通用

        mProviderDelegate.registerProvider(new TitleFloorProvider());
        mProviderDelegate.registerProvider(new TwoFourFloorProvider());
        mProviderDelegate.registerProvider(new FourGridFloorProvider());//通用 4宫格
        mProviderDelegate.registerProvider(new FiveFloorProvider2());
        mProviderDelegate.registerProvider(new BigBannerFloorProvider());
        mProviderDelegate.registerProvider(new ClassifyFloorProvider());
        mProviderDelegate.registerProvider(new HorizontalFloorProvider());//通用 横滑
        mProviderDelegate.registerProvider(new NoticeFloorProvider());
        mProviderDelegate.registerProvider(new SeventeenFloorProvider());
        mProviderDelegate.registerProvider(new GridFloorProvider());//通用 四宫格
        mProviderDelegate.registerProvider(new NineteenFloorProvider());
        mProviderDelegate.registerProvider(new TwentyFloorProvider());
        mProviderDelegate.registerProvider(new TwoFloorProvider());
        mProviderDelegate.registerProvider(new GridFloorProvider2());
    }
}
