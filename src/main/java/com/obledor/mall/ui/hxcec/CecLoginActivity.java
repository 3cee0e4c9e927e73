/*
 * Gets the user into a customer-service chat. It takes order details from the launching intent,
 * logs in to the chat client with stored credentials when needed, then opens ChatActivity with
 * those details and finishes. Missing credentials send the user to LoginActivity. A failed login
 * shows a toast and closes the screen. openChat wraps its work in runOnUiThread, so the login
 * callback can call it as well as onCreate.
 */
package com.obledor.mall.ui.hxcec;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.obledor.mall.MallApplication;
import com.obledor.mall.R;
import com.obledor.mall.ui.login.LoginActivity;
import com.obledor.mall.util.PrefsStore;

public class CecLoginActivity extends HxBaseActivity {
	private ProgressDialog progressDialog;
	private boolean cancelled;
	private int selectedImage = 0;
	private int mode = 0;
	/**
	 * These empty defaults are overwritten in onCreate. getStringExtra returns null for an absent
	 * extra.
	 */
	private String orderName = "";
	private String orderPrice = "";
	private String orderImg = "";
	private String orderUrl = "";
	private String orderId = "";

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		Intent intent = getIntent();
		selectedImage = intent.getIntExtra( "img_selected", 0 );
		mode = 0;
		orderName = intent.getStringExtra( "orderName" );
		orderPrice = intent.getStringExtra( "orderPrice" );
		orderImg = intent.getStringExtra( "orderImg" );
		orderUrl = intent.getStringExtra( "orderUrl" );
		orderId = intent.getStringExtra( "orderId" );
		// An existing chat session skips login: a progress dialog is shown and the chat opens
		// right away.
		if ( ChatClient.getInstance().isLoggedInBefore() ) {
			//聊天环信已经登录
			progressDialog = createProgressDialog();
			progressDialog.setMessage( getResources().getString( R.string.is_contact_customer ) );
			progressDialog.show();
			openChat();
		} else {
			loginCustomerService();
		}
	}

	/**
	 * 登录用户，为了聊天
	 */
	public void loginCustomerService() {
		String hxusername = PrefsStore.getHxUserName( MallApplication.getInstance() );
		String hxuserpwd = PrefsStore.getHxUserPwd( MallApplication.getInstance() );
		// An empty username or password sends the user to the login screen. Finishing means back
		// does not return to this blank screen.
		if ( "".equals( hxusername ) || "".equals( hxuserpwd ) ) {
			Intent loginIntent = new Intent( MallApplication.getInstance(), LoginActivity.class );
			startActivity( loginIntent );
			finish();
		} else {
			// Login is asynchronous. Success opens the chat, and failure is handled in onError.
			ChatClient.getInstance().login( hxusername, hxuserpwd, new Callback() {
				@Override
				public void onSuccess() {
					openChat();
				}

				@Override
				public void onProgress( int progress, String status ) {

				}

				@Override
				public void onError( int code, final String error ) {
					// The toast and finish are posted to the UI thread, and the screen closes
					// after a failed login.
					runOnUiThread( new Runnable() {
						public void run() {
							Toast.makeText( CecLoginActivity.this,
									getResources().getString( R.string.is_contact_customer_failure_seconed ),
									Toast.LENGTH_SHORT ).show();
							finish();
						}
					} );
				}
			} );
		}
	}

	/**
	 * 创建进度对话框
	 */
	private ProgressDialog createProgressDialog() {
		// Creates one dialog lazily and reuses it. It cannot be dismissed by touching outside it.
		if ( progressDialog == null ) {
			progressDialog = new ProgressDialog( CecLoginActivity.this );
			progressDialog.setCanceledOnTouchOutside( false );
			progressDialog.setOnCancelListener( new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel( DialogInterface dialog ) {
					cancelled = false;
				}
			} );
		}
		return progressDialog;
	}

	/**
	 * 聊天开关
	 */
	private void openChat() {
		runOnUiThread( new Runnable() {
			public void run() {
				// Skips dismissing when the activity is already finishing.
				if ( !isFinishing() && progressDialog != null ) {
					progressDialog.dismiss();
				}
				// There is only a default branch, so every mode value opens the chat.
				switch ( mode ) {
					default:  //常用场景
						Conversation conversation = ChatClient.getInstance().chatManager()
								.getConversation( CustomerServiceConfig.getInstance().getServiceImNumber() );
						String name = "";
						if ( conversation.officialAccount() != null ) {
							name = conversation.officialAccount().getName();
						}
						// Builds the intent for ChatActivity with the service number. Its type
						// extra of 1 makes ChatActivity add an order card.
						Intent intent = new IntentBuilder( CecLoginActivity.this ).setTargetClass( ChatActivity.class )
								.setServiceIMNumber( CustomerServiceConfig.getInstance().getServiceImNumber() ).setTitleName( "星光购物客服" )
								.setShowUserNick( true ).build();
						intent.putExtra( "orderName", orderName );
						intent.putExtra( "orderPrice", orderPrice );
						intent.putExtra( "orderImg", orderImg );
						intent.putExtra( "orderUrl", orderUrl );
						intent.putExtra( "orderId", orderId );
						intent.putExtra( "type", 1 );

						startActivity( intent );
						// Finishing leaves only the chat, so back from the chat skips this screen.
						finish();
						break;
				}
			}
		} );
	}

}
