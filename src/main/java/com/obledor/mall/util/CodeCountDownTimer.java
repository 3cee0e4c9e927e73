/*
 * Broadcasts a countdown label under the given action on each tick and again at the finish. It
 * reuses one Intent, and each broadcast overwrites that Intent's extra.
 */
package com.obledor.mall.util;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

public class CodeCountDownTimer extends CountDownTimer {
    private Context mContext;
    private Intent broadcastIntent;
    public String action;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, Context mContext,String action) {
        super(millisInFuture, countDownInterval);
        this.mContext = mContext;
        this.action = action;
        broadcastIntent = new Intent(action);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if("retrieveAction".equals(action)){
            // Shows whole seconds minus one: 59500 ms left gives 59 - 1 = 58. Only
            // "retrieveAction" and "registerAction" get a message extra, and any other action
            // broadcasts a bare Intent.
            broadcastIntent.putExtra("retrieve_message", "获取验证码\n" + ((millisUntilFinished / 1000) - 1) + "s");
        }else if("registerAction".equals(action)){
            broadcastIntent.putExtra("register_message", "获取验证码\n" + ((millisUntilFinished / 1000) - 1) + "s");
        }
        mContext.sendBroadcast(broadcastIntent);
    }

    @Override
    public void onFinish() {
        if("retrieveAction".equals(action)){
            // At the finish the label has no seconds suffix.
            broadcastIntent.putExtra("retrieve_message", "获取验证码");
        }else if("registerAction".equals(action)){
            broadcastIntent.putExtra("register_message", "获取验证码");
        }
        mContext.sendBroadcast(broadcastIntent);
    }
}
