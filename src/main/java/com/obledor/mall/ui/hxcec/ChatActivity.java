/*
 * Hosts the customer-service chat fragment. When opened with type 1, it stores an order card
 * message at most once for each new order id. A static instance pointer is set in onCreate and
 * cleared in onDestroy. A new intent for a different service number restarts the activity. Back
 * goes to MainActivity when this is the only activity in its task.
 */
package com.obledor.mall.ui.hxcec;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.obledor.mall.R;
import com.obledor.mall.StorageConfig;
import com.obledor.mall.ui.main.MainActivity;
import com.obledor.mall.util.PrefsStore;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActivity {
	private ChatFragment chatFragment;
	String toChatUsername;
	/**
	 * Points at the live chat screen, and is null after onDestroy.
	 */
	public static ChatActivity instance = null;

	private String orderName = "";
	private String orderPrice = "";
	private String orderImg = "";
	private String orderUrl = "";
	private String orderId = "";
	private int type = 0;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.hd_activity_chat );
		instance = this;
		// The recipient comes from StorageConfig, not the intent. It addresses the order card and
		// is compared with the pushed service number in onNewIntent.
		toChatUsername = StorageConfig.appDirName;
		orderName = getIntent().getStringExtra( "orderName" );
		orderPrice = getIntent().getStringExtra( "orderPrice" );
		orderImg = getIntent().getStringExtra( "orderImg" );
		orderUrl = getIntent().getStringExtra( "orderUrl" );
		orderId = getIntent().getStringExtra( "orderId" );
		type = getIntent().getIntExtra( "type", 0 );
		// A fragment restored by tag is reused. The order-card logic runs only when a new fragment
		// is created, so recreating the activity adds no second card.
		chatFragment = ( ChatFragment ) getSupportFragmentManager().findFragmentByTag( "chatFragment" );
		if ( chatFragment == null ) {
			chatFragment = new CustomChatFragment();
			chatFragment.setArguments( getIntent().getExtras() );
			getSupportFragmentManager().beginTransaction().add( R.id.container, chatFragment, "chatFragment" ).commit();

			String id = PrefsStore.getOrderId( getApplicationContext() );
			// Stored id "" gives a card and saves the new id. Stored "A" with new "B" gives a card
			// and saves "B". Stored "B" with new "B" does nothing.
			if ( type == 1 ) {
				if ( "".equals( id ) ) {
					sendOrderCard();
					PrefsStore.setOrderId( getApplicationContext(), orderId );
				} else if ( !id.equals( orderId ) ) {
					sendOrderCard();
					PrefsStore.setOrderId( getApplicationContext(), orderId );
				}
			}
		}
	}

	private void sendOrderCard() {
		saveOrderCard();
	}

	private void saveOrderCard() {
		// A text message whose body is the app name, addressed to toChatUsername. The order
		// details are attached as extra content, then the message goes to the chat manager's
		// saveMessage.
		Message message = Message.createTxtSendMessage( getString( R.string.app_name ), toChatUsername );
		message.addContent( OrderCardBuilder
				.createOrderInfo( this, "", orderPrice, orderName, orderImg, orderUrl ) );
		ChatClient.getInstance().chatManager().saveMessage( message );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Media playback resources are released after the base class tears down.
		MediaManager.release();
		instance = null;
	}

	@Override
	protected void onNewIntent( Intent intent ) {
		super.onNewIntent( intent );
		setIntent( intent );
		// 客服号不同时重新打开聊天页面
		String pushFromServiceIMNum = intent.getStringExtra( "extra_service_im_number" );
		// The same service number keeps this instance. A different one finishes it and starts a
		// fresh chat with the new intent.
		if ( toChatUsername.equals( pushFromServiceIMNum ) ) {
			super.onNewIntent( intent );
		} else {
			finish();
			startActivity( intent );
		}
	}

	@Override
	public void onBackPressed() {
		if ( chatFragment != null ) {
			// The fragment handles back first, before this activity decides where to go.
			chatFragment.onBackPressed();
		}
		// If the chat is the task's only activity, MainActivity is started so that leaving does
		// not exit the app.
		if ( CommonUtils.isSingleActivity( this ) ) {
			Intent intent = new Intent( this, MainActivity.class );
			startActivity( intent );
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		super.onConfigurationChanged( newConfig );
	}
}
