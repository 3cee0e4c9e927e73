/*
 * Receives WeChat SDK callback intents. onCreate and onNewIntent both pass the intent to the
 * IWXAPI handler, which calls back onReq or onResp with this activity as the handler. A pay
 * response with ERR_OK posts a DeliveryEvent of type 2 carrying the response on the default
 * EventBus. Every response, successful or not, then finishes the activity.
 */
package com.obledor.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obledor.mall.R;
import com.obledor.mall.event.DeliveryEvent;
import com.obledor.mall.util.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wxpay_entry);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents delivered to an instance that is already running go through the same handler as
		// the first intent.
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Logger.logInfo("weixin:",req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK){
			DeliveryEvent event = new DeliveryEvent(2);
			event.setResponse(resp);
			EventBus.getDefault().post(event);        //支付成功
		}
		finish();
	}
}
