/*
 * Shows a three-page full-screen introduction in a ViewPager, with a row of three indicator images
 * that follows the current page. The last page's button opens MainActivity and closes the guide.
 * init clears the cache, inflates the three page views into a list it shares with the adapter, and
 * then wires up the pager and the indicators. Page changes go through onPageSelected to
 * updateIndicator, which keeps the disabled indicator at currentIndex.
 */
package com.obledor.mall.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.util.CacheUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private ArrayList<View> pageViews;
	private LinearLayout indicatorLayout;
	/**
	 * Holds the first three children of the indicator layout. Exactly one of them, the one at
	 * currentIndex, is disabled to mark the selected page.
	 */
	private ImageView[] indicators;
	/**
	 * Index of the selected page, from 0 to 2. initIndicators sets it to 0.
	 */
	private int currentIndex;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// A window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView( R.layout.activity_guide );
		init();
	}

	private void init() {
		try {
			// Any exception from clearing the cache is swallowed, so the guide still builds.
			CacheUtils.clearCache( getContext() );
		} catch ( Exception e ) {}

		indicatorLayout = ( LinearLayout ) findViewById( R.id.ll_indicator );
		pageViews = new ArrayList<>();
		viewPager = ( ViewPager ) findViewById( R.id.viewpager );
		// The adapter keeps this same list, so the views added in the loop below are the ones it
		// pages through.
		pagerAdapter = new GuidePagerAdapter( pageViews );

		// create the views
		for ( int i = 0; i < 3; i++ ) {

			View view = null;
			// Each index inflates its own layout. Only the last page gets a listener on its go
			// button.
			switch ( i ) {
				case 0:
					view = LayoutInflater.from( this ).inflate( R.layout.activity_guide_step, null );
					break;
				case 1:
					view = LayoutInflater.from( this ).inflate( R.layout.activity_guide_step02, null );
					break;
				case 2:
					view = LayoutInflater.from( this ).inflate( R.layout.activity_guide_step_last, null );
					View bt = view.findViewById( R.id.bt_go );
					bt.setOnClickListener( new View.OnClickListener() {
						@Override
						public void onClick( View v ) {
							Intent intent = new Intent( GuideActivity.this, MainActivity.class );
							startActivity( intent );
							// Finishing removes the guide from the back stack, so pressing back in
							// MainActivity does not return here.
							finish();
						}
					} );
					break;
			}
			pageViews.add( view );

		}

		// set the adapter to the pageView
		viewPager.setAdapter( pagerAdapter );
		viewPager.setOnPageChangeListener( this );

		initIndicators();
	}

	private void initIndicators() {
		// This assumes the indicator layout has at least three ImageView children. getChildAt
		// returns null past the child count, and calling setEnabled on null would throw.
		indicators = new ImageView[3];
		for ( int i = 0; i < 3; i++ ) {
			indicators[i] = ( ImageView ) indicatorLayout.getChildAt( i );
			indicators[i].setEnabled( true );
			indicators[i].setOnClickListener( this );
			// The tag stores the page index. This class's onClick is empty, so nothing here reads
			// it.
			indicators[i].setTag( i );
		}
		// Resets currentIndex to 0 and disables the first indicator, which matches the pager's
		// starting page.
		indicators[currentIndex = 0].setEnabled( false );
	}

	// page adapter
	private class GuidePagerAdapter extends PagerAdapter {
		private ArrayList<View> pageViews;

		public GuidePagerAdapter( ArrayList<View> pageViews ) {
			super();
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			// A null list reports zero pages.
			return pageViews != null ? pageViews.size() : 0;
		}

		@Override
		public Object instantiateItem( View view, int position ) {
			( ( ViewPager ) view ).addView( pageViews.get( position ), 0 );
			return pageViews.get( position );
		}

		@Override
		public boolean isViewFromObject( View view, Object object ) {
			return view == object;
		}

		/**
		 * Only detaches the view from the pager. The view stays in the list, so it can be added
		 * again later.
		 */
		@Override
		public void destroyItem( View view, int position, Object object ) {
			( ( ViewPager ) view ).removeView( pageViews.get( position ) );
		}
	}

	@Override
	public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

	}

	@Override
	public void onPageSelected( int position ) {
		updateIndicator( position );
	}

	@Override
	public void onPageScrollStateChanged( int state ) {

	}

	@Override
	public void onClick( View v ) {

	}

	private void updateIndicator( int position ) {
		// Positions outside 0..2 are ignored. For example, moving from page 0 to page 2 disables
		// indicator 2, re-enables indicator 0 and sets currentIndex to 2.
		if ( position >= 0 && position <= 2 ) {
			if ( currentIndex != position ) {
				indicators[position].setEnabled( false );
				indicators[currentIndex].setEnabled( true );
				currentIndex = position;
			}
		}
	}
}
