/*
 * Search screen: the user types a keyword and either presses the keyboard's search action or taps
 * the search area. The keyword is then appended to the search URL stored in preferences and opened
 * through UrlRouter. A text watcher toggles the clear button.
 */
package com.obledor.mall.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.util.DarkStatusBarHelper;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.StatusBarUtil;
import com.obledor.mall.util.UrlRouter;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.et_input)
    EditText mEtInput;
    @Bind(R.id.iv_delete)
    ImageButton mIvDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView so the views exist, and init below relies on the
        // bound mEtInput.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        DarkStatusBarHelper.setDarkStatusBar(this);
        init();
    }

    private void init() {
        mEtInput.addTextChangedListener(textWatcher);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    // Shows the clear button only while the input has text
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                mIvDelete.setVisibility(View.INVISIBLE);
            } else {
                mIvDelete.setVisibility(View.VISIBLE);
            }
        }
    };

    @OnClick({R.id.ll_back, R.id.iv_delete, R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.iv_delete:
                // Clearing the text fires afterTextChanged, which hides the clear button again.
                mEtInput.setText("");
                break;
            case R.id.ll_search:
                search();
                break;
        }
    }

    private void search() {
        String keyWord = mEtInput.getText().toString();
        // This is the search URL that HomePresenter saves when it binds home data.
        String url = PrefsStore.getSearchUrl(this);
        // With no stored URL nothing happens and the screen stays open; an empty keyword is still
        // searched.
        if (!TextUtils.isEmpty(url)) {
            // The keyword is appended as typed: a URL ending in key= with input shoes opens
            // key=shoes, and the screen then closes.
            UrlRouter.openLink(url + keyWord, this);
            finish();
        }
    }
}
