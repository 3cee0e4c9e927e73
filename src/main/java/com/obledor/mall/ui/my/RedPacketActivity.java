/*
 * Shows red packets in three swipeable tabs, each a RedPacketFragment that gets its own status
 * code through a "type" argument. onCreate inflates and binds the layout, reads the caller's
 * "type" extra, then calls init. init builds the pages, picks the opening tab and links the tab
 * strip to the pager. The back control closes the screen.
 */
package com.obledor.mall.ui.my;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class RedPacketActivity extends BaseActivity {
    @Bind(R.id.smartTabLayout_msg)
    SmartTabLayout mViewPagerTab;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    private String[] tabTitles = {"待领取", "已领取", "已失效"};
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        ButterKnife.bind(this);

        setStatusBarColor(R.color.white, true);
        // An absent extra gives 0, which opens the first tab.
        type = getIntent().getIntExtra("type", 0);

        init();
    }

    private void init() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < tabTitles.length; i++) {
            int typeTmp;
            // Maps each tab index to the status code its fragment sends as the list filter: index
            // 0 gets 0, index 1 gets 2 and index 2 gets 3.
            switch (i) {
                case 0:
                    typeTmp = 0;
                    break;
                case 1:
                    typeTmp = 2;
                    break;
                case 2:
                    typeTmp = 3;
                    break;
                default:
                    typeTmp = 0;
            }
            pages.add(FragmentPagerItem.of(tabTitles[i], RedPacketFragment.class,
                    new Bundler().putInt("type", typeTmp).get()));
        }

        FragmentPagerItemAdapter adapterViewPager = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mViewpager.setAdapter(adapterViewPager);

        // The incoming type uses different codes from the tab statuses: 3 opens the second tab, 4
        // opens the third, and 2 or any other value opens the first.
        if (type == 2) {
            mViewpager.setCurrentItem(0);
        } else if (type == 3) {
            mViewpager.setCurrentItem(1);
        } else if (type == 4) {
            mViewpager.setCurrentItem(2);
        } else {
            mViewpager.setCurrentItem(0);
        }
        // With three pages, a limit of 2 keeps every page's view created, so swiping between tabs
        // does not rebuild and reload them.
        mViewpager.setOffscreenPageLimit(2);
        mViewPagerTab.setViewPager(mViewpager);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
