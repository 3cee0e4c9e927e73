/*
 * Shows a three-page full-screen introduction in a ViewPager, with a row of three indicator
 * images, and opens MainActivity when the button on the last page is tapped. init inflates the
 * page layouts into a list that the adapter holds by reference, then attaches the adapter and the
 * page listener, then wires up the indicators. Each page change goes through onPageSelected into
 * selectPage, which keeps exactly one indicator disabled to mark the current page.
 */
package com.obledor.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.ui.main.MainActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private GuidePagerAdapter adapter;
    private ArrayList<View> views;
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;
    private int currentIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content is set, so these calls cannot move below it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);

        init();
    }

    private void init() {

        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);

        // The adapter receives this list while it is still empty and keeps the same reference, so
        // the pages added in the loop below are the ones it serves once setAdapter runs.
        views = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new GuidePagerAdapter(views);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);


        // The page count of 3 is repeated in initIndicators and in the upper bound 2 in
        // selectPage, so all three must change together.
        for (int i = 0; i < 3; i++) {

            View view = null;

            switch (i) {
                case 0:
                    view = LayoutInflater.from(this).inflate(R.layout.activity_guide_step, null);
                    break;
                case 1:
                    view = LayoutInflater.from(this).inflate(R.layout.activity_guide_step02, null);
                    break;
                case 2:
                    view = LayoutInflater.from(this).inflate(R.layout.activity_guide_step_last, null);
                    // Only the last page has this button, and finish takes the guide off the back
                    // stack, so pressing back in MainActivity does not return here.
                    view.findViewById(R.id.bt_go).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    break;
            }


            views.add(view);
        }


        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        initIndicators();
    }

    private void initIndicators() {

        // getChildAt returns null past the last child, so ll_indicator must hold at least three
        // ImageView children in page order.
        indicators = new ImageView[3];

        for (int i = 0; i < 3; i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }

        // A disabled indicator marks the current page. At start, indicator 0 is disabled and
        // indicators 1 and 2 are enabled.
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }

    private void selectPage(int position) {
        // Indexes out of range and re-selection of the same page are ignored. For example, a move
        // from page 0 to page 1 disables indicator 1, re-enables indicator 0 and sets currentIndex
        // to 1.
        if (position < 0 || position > 2 || currentIndex == position) {
            return;
        }

        indicators[position].setEnabled(false);
        indicators[currentIndex].setEnabled(true);
        currentIndex = position;
    }


    private class GuidePagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public GuidePagerAdapter(ArrayList<View> views) {
            this.views = views;
        }


        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }
}
