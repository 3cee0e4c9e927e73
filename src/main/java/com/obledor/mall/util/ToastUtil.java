/*
 * Shows toasts through one shared Toast built on the application context. A new message changes
 * the text of the existing toast instead of queueing another one.
 */
package com.obledor.mall.util;

import android.widget.Toast;

import com.obledor.mall.MallApplication;

public class ToastUtil {

    /**
     * Created on first use and reused for every later message.
     */
    private static Toast toast;

    private static Toast getToast(CharSequence text, int duration){
        if(toast == null){
            toast = Toast.makeText(MallApplication.getInstance(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }

    public static void showShort(CharSequence text) {
        getToast(text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        getToast(text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(CharSequence text, int duration){
        getToast(text,duration).show();
    }
    
}
