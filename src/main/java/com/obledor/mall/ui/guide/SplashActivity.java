/*
 * Shows a full-screen splash with a countdown and then moves on: to GuideActivity on first launch,
 * otherwise to MainActivity. If notifications are off, onCreate shows a prompt instead of
 * starting. init is deferred until the user cancels the prompt, or until onResume finds
 * notifications enabled. init reads the splash settings from PrefsStore to pick the countdown
 * length and an optional image. The countdown ending, the skip label and a tap on the image all
 * leave the screen. onDestroy cancels the timer.
 */
package com.obledor.mall.ui.guide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.util.DateCompareUtils;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.UrlRouter;

public class SplashActivity extends BaseActivity {
	@Bind(R.id.iv_splash)
	ImageView mIvSplash;
	@Bind(R.id.bt_skip)
	TextView mBtSkip;

	private final int modeFirst = 1;
	private final int modeSecond = 2;
	/**
	 * Stays null unless the notification prompt was built. onResume relies on this.
	 */
	private Dialog updateDialog;
	private SkipTimer skipTimer;
	private String routeUrl;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView( R.layout.activity_splash );
		// Must come after setContentView, because binding looks the views up in the inflated
		// layout.
		ButterKnife.bind( this );
		PrefsStore.setContactsId( getContext(), "100" );
		if ( !DateCompareUtils.isNotificationEnabled( getContext() ) ) {
			showUpdateDialog();
		} else {
			init();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if ( DateCompareUtils.isNotificationEnabled( getContext() ) ) {
			// Runs init only when the prompt had been shown, meaning the user came back with
			// notifications now enabled.
			if ( updateDialog != null ) {
				updateDialog.dismiss();
				init();
			}
		}
	}

	private void init() {
		String splashImg = PrefsStore.getSplashImg( getContext() );
		String splashStatus = PrefsStore.getString( getContext(), "splash_status" );
		String splashMode = PrefsStore.getString( getContext(), "splash_type" );
		routeUrl = PrefsStore.getString( getContext(), "splash_route" );
		// Status "1" uses the configured duration and image. Any other value gives a fixed
		// 3-second countdown with no image.
		if ( splashStatus.equals( "1" ) ) {
			int time = 3000;
			try {
				// splash_time is in seconds, so "5" becomes 5000 ms. A value that is not a number
				// leaves the 3000 ms default, because the assignment never happens.
				time = Integer.parseInt( PrefsStore.getString( getContext(), "splash_time" ) );
				time = time * 1000;
			} catch ( Exception e ) {
				e.printStackTrace();
			}

			// Ticks once a second, and each tick refreshes the skip label.
			skipTimer = new SkipTimer( time, 1000 );
			skipTimer.start();

			// Loads the image only for modes "0" or "1" with a non-empty URL. RESULT caches the
			// transformed image on disk.
			if ( ( splashMode.equals( "0" ) || splashMode.equals( "1" ) ) && !TextUtils.isEmpty( splashImg ) ) {
				Glide.with( getContext() ).load( splashImg ).diskCacheStrategy( DiskCacheStrategy.RESULT ).into( mIvSplash );
			}

		} else {
			skipTimer = new SkipTimer( 3000, 1000 );
			skipTimer.start();
		}
	}

	private void showUpdateDialog() {

		updateDialog = new Dialog( this, R.style.dialog );
		updateDialog.setContentView( R.layout.dialog_update );
		updateDialog.show();

		TextView textView = ( TextView ) updateDialog.findViewById( R.id.textView1 );
		textView.setText( "通知打开提醒" );

		TextView tv_update_info = ( TextView ) updateDialog.findViewById( R.id.tv_update_info );
		tv_update_info.setText( "检查到当前的应用没有打开通知功能，无法正常收到推送消息，是否进行设置？" );

		Button bt_update = ( Button ) updateDialog.findViewById( R.id.bt_update );
		bt_update.setText( "去设置" );
		bt_update.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				openSystemSettings();
			}
		} );

		Button bt_cancle = ( Button ) updateDialog.findViewById( R.id.bt_cancle );
		bt_cancle.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				updateDialog.dismiss();
				// Cancelling continues into the splash without notifications enabled.
				init();
			}
		} );
	}

	private void openSystemSettings() {
		// SDK_INT is at least BASE on every device, so the first branch runs and opens the general
		// settings screen.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE ) {
			// 进入系统设置界面
			Intent intent = new Intent( Settings.ACTION_SETTINGS );
			startActivity( intent );
			return;
		} else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) { // 运行系统在5.x环境使用
			// 进入系统设置界面
			Intent intent = new Intent( Settings.ACTION_SETTINGS );
			startActivity( intent );
			return;
		}

	}

	@OnClick( {R.id.iv_splash, R.id.bt_skip} )
	public void onViewClicked( View view ) {
		// A tap on the image follows the stored route. The skip label enters the app directly.
		switch ( view.getId() ) {
			case R.id.iv_splash:
				openAd();
				break;
			case R.id.bt_skip:
				enterApp();
				break;
		}
	}

	private void enterApp() {
		// The flag is cleared before the guide starts, so the guide appears only once.
		if ( PrefsStore.isFirstLaunch( this ) ) {
			PrefsStore.setFirstLaunch( this, false );
			Intent intent = new Intent( this, GuideActivity.class );
			startActivity( intent );
			finish();
		} else {
			Intent intent = new Intent( this, MainActivity.class );
			startActivity( intent );
			finish();
		}
	}

	private void openAd() {
		// MainActivity starts first, and the stored route link, if any, opens after it. Finishing
		// then cancels the timer through onDestroy.
		Intent intent = new Intent( this, MainActivity.class );
		startActivity( intent );
		if ( !TextUtils.isEmpty( routeUrl ) )
			UrlRouter.openLink( routeUrl, getContext() );
		finish();
	}

	class SkipTimer extends CountDownTimer {

		public SkipTimer( long millisInFuture, long countDownInterval ) {
			super( millisInFuture, countDownInterval );
		}

		@Override
		public void onTick( long millisUntilFinished ) {
			// Shows the remaining whole seconds. For example, 2999 ms left shows 2 because of
			// integer division.
			if ( mBtSkip != null ) mBtSkip.setText( "跳过(" + millisUntilFinished / 1000 + "s)" );
		}

		@Override
		public void onFinish() {
			// The countdown ending behaves the same as tapping skip.
			enterApp();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps onFinish from starting another activity after this one is destroyed.
		if ( skipTimer != null ) {
			skipTimer.cancel();
		}
		super.onDestroy();
	}
}
