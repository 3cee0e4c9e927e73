/*
 * Hosts three ranking tabs: a SmartTabLayout strip over a ViewPager in which each page is a
 * RankingFragment. onCreate sets the layout, binds views and sets a white status bar through
 * BaseActivity. It then builds the pager in init, which needs the bound views.
 */
package com.obledor.mall.ui.share;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ShareToMoneyActivity extends BaseActivity{
    @Bind(R.id.smartTabLayout_msg)
    SmartTabLayout mViewPagerTab;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * The length of this array sets the number of pages, and init pairs each title with a type by
     * index.
     */
    private String[] tabTitles = {"日排名","周排名","月排名"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_money);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white,true);
        init();
    }

    private void init(){
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0 ; i < tabTitles.length ;i ++ ){
            int type = 0;
            // Index maps to the type argument as 0 → 0, 1 → 2, 2 → 3; a fourth title would keep
            // the initial type 0.
            switch (i){
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 3;
                    break;
            }
            pages.add(FragmentPagerItem.of(tabTitles[i], RankingFragment.class,
                    new Bundler().putInt("type", type).get()));
        }
        // FragmentPagerItemAdapter creates each RankingFragment with its Bundle as arguments, and
        // the fragment reads them in its onCreate.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(0);
        // With a limit of 2, all three pages stay alive once created, because at most two pages
        // sit beside the current one.
        mViewpager.setOffscreenPageLimit(2);
        // Must follow setAdapter, because the tab strip builds its tabs from the pager's adapter.
        mViewPagerTab.setViewPager(mViewpager);
    }
}
