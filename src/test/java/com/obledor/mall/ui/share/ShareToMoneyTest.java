/*
 * Launches ShareToMoneyActivity and checks three things: the day, week and month ranking labels
 * appear among its texts, the pager holds three RankingFragment pages, and each page's list has
 * six rows.
 */
package com.obledor.mall.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obledor.mall.stub.AppRunner;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareToMoneyTest {

    @Test
    public void opensWithThreeRankingTabs() {
        ShareToMoneyActivity activity = AppRunner.launch(ShareToMoneyActivity.class);
        String texts = AppRunner.texts(activity);
        // Passing the collected texts as the message shows everything on screen when a label is
        // missing.
        assertTrue(texts, texts.contains("日排名") && texts.contains("周排名") && texts.contains("月排名"));
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) activity.mViewpager.getAdapter();
        assertEquals(3, pages.getCount());
        for (int i = 0; i < 3; i++) {
            RankingFragment tab = (RankingFragment) pages.getPage(i);
            assertEquals(6, tab.mRvList.getAdapter().getItemCount());
        }
    }
}
