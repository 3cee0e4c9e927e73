/*
 * Hosts the message center: a title bar with a back button, and a view pager holding one
 * MsgCenteFragment per tab title, linked to a tab strip. The intent extra type, default 0, picks
 * the starting tab. Each fragment reads its pager index as its position, so the order of tabTitles
 * decides which feed each tab loads.
 */
package com.obledor.mall.ui.msg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.util.DarkStatusBarHelper;
import com.obledor.mall.util.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseActivity {

    /**
     * Index 0 loads the user's own messages; indexes 1 and 2 are sent to the server as message
     * types.
     */
    private String[] tabTitles = {"我的消息","系统公告","优惠促销"};

    private List<Fragment> fragments = new ArrayList<>();

    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);

        StatusBarUtil.setStatusBarColor(MsgCenterActivity.this, ContextCompat.getColor(MsgCenterActivity.this, R.color.white));
        DarkStatusBarHelper.setDarkStatusBar(this);

        initTitleBar();

        type = getIntent().getIntExtra("type",0);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.smartTabLayout_msg);

        FragmentPagerItems pages = new FragmentPagerItems(this);

        for (String title : tabTitles) {
            pages.add(FragmentPagerItem.of(title,MsgCenteFragment.class));
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),pages);
        viewPager.setAdapter(adapter);
        // ViewPager clamps an out-of-range type to the first or last page.
        viewPager.setCurrentItem(type);
        // A limit of 2 keeps all three pages alive, so each fragment keeps its list and page state
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPagerTab.setViewPager(viewPager);
    }

    protected void initTitleBar() {
        RelativeLayout title = (RelativeLayout) findViewById(R.id.navigation_bar);
        // Without a navigation bar the whole title setup is skipped; inside it the back button and
        // title views must exist.
        if (title != null) {
            LinearLayout back = (LinearLayout) findViewById(R.id.ll_back);
            back.setVisibility(View.VISIBLE);
            TextView titleTextView = (TextView) findViewById(R.id.tv_title);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText("消息中心");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
