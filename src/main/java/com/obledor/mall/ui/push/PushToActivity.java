/*
 * Logs its creation through Logger and otherwise keeps AppCompatActivity's default behaviour; it
 * sets no content view.
 */
package com.obledor.mall.ui.push;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obledor.mall.util.Logger;

public class PushToActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.logInfo("PushToActivity","PushToActivity");
        super.onCreate(savedInstanceState);
    }
}
