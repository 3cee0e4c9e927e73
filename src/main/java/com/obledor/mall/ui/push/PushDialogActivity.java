/*
 * Shows a full-screen popup for a pushed message. onCreate reads a JSON string from the
 * "mqttMessage" extra, parses it with Gson into MqttMsg, and picks one of three looks by push type
 * "01", "02" or "03". Each look swaps the background image through Glide and toggles which
 * overlays are visible. The parsed result is kept in pushResult so that onClick, wired through the
 * generated ViewBinder, can decide where a tap on the body leads, while either close button just
 * finishes the activity.
 */
package com.obledor.mall.ui.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obledor.mall.R;
import com.obledor.mall.entity.MqttMsg;
import com.obledor.mall.ui.my.RedPacketActivity;
import com.obledor.mall.util.UrlRouter;

public class PushDialogActivity extends Activity{

    @Bind(R.id.del_btn)
    ImageButton     mDelBtn;
    @Bind(R.id.h5_del_btn)
    ImageButton     mH5DelBtn;
    @Bind(R.id.img_background)
    ImageView mImgBackground;
    @Bind(R.id.receive_btn)
    TextView        receiveBtn;
    @Bind(R.id.share_reward_text)
    TextView shareRewardText;
    @Bind(R.id.llayout_redpack)
    LinearLayout llayoutRedpack;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;

    @Bind(R.id.llayout_12)
    LinearLayout llayout12;
    @Bind(R.id.img_title)
    ImageView    imgTitle;
    @Bind(R.id.img_num)
    ImageView    imgNum;

    @Bind(R.id.price_text)
    TextView priceText;
    /**
     * Holds the raw extra; it is null when the activity is started without it, and then the dialog
     * keeps the layout's default state.
     */
    private String pushMessage;

    /**
     * Set only when the extra is present; onClick checks it for null before routing.
     */
    private MqttMsg.ResultsBean pushResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window flags and requestWindowFeature must come before setContentView, because the
        // no-title feature can no longer be requested once content is installed.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push_dialog);

        // Binding must follow setContentView so the Finder can find the ids in the inflated
        // layout.
        ButterKnife.bind(this);

        pushMessage = getIntent().getStringExtra("mqttMessage");
        if (pushMessage != null){
            MqttMsg mqttMsg = new Gson().fromJson(pushMessage, MqttMsg.class);
            pushResult = mqttMsg.getResults();
            // A String switch compares with equals, so a null push type throws here. Any value
            // other than the three cases leaves the views as the layout declares them.
            switch (pushResult.getPushType()) {
                case "01":
                    //推送红包
                    Glide.with(PushDialogActivity.this)
                            .load(R.drawable.redpack_dialog)
                            .asBitmap()
                            .into(mImgBackground);

                    // Type "01" shows only the background image and the plain close button; every
                    // text and title overlay is hidden.
                    mH5DelBtn.setVisibility(View.GONE);
                    mDelBtn.setVisibility(View.VISIBLE);
                    shareRewardText.setVisibility(View.GONE);
                    llayout12.setVisibility(View.GONE);
                    imgNum.setVisibility(View.GONE);
                    imgTitle.setVisibility(View.GONE);
                    receiveBtn.setVisibility(View.GONE);
                    llayoutRedpack.setVisibility(View.GONE);

                    break;
                // Type "02" shows the red-packet amount block and the share-reward text over the
                // push_redpack background.
                case "02":
                    mH5DelBtn.setVisibility(View.GONE);
                    mDelBtn.setVisibility(View.VISIBLE);
                    llayoutRedpack.setVisibility(View.VISIBLE);

                    Glide.with(PushDialogActivity.this)
                            .load(R.drawable.push_redpack)
                            .asBitmap()
                            .into(mImgBackground);

                    receiveBtn.setVisibility(View.GONE);
                    shareRewardText.setVisibility(View.VISIBLE);
                    llayout12.setVisibility(View.GONE);

                    try {
                        // Amounts that contain "00" go through Integer.parseInt, so "100" becomes
                        // the int 100 and the int overload of setText is called. Other strings,
                        // such as "1.5", are shown as they are. "1.00" makes parseInt throw, and
                        // the catch then shows the raw string.
                        if (pushResult.getAmount().contains("00")){
                            priceText.setText(Integer.parseInt(pushResult.getAmount()));
                        }else{
                            priceText.setText(pushResult.getAmount());
                        }
                    }catch (Exception e){
                        priceText.setText(pushResult.getAmount());
                    }


                    // The title image is set as a view background here rather than loaded through
                    // Glide.
                    imgTitle.setVisibility(View.VISIBLE);
                    imgTitle.setBackgroundResource(R.drawable.share_friends_reward);

                    break;
                // Type "03" uses the new_people_12 background and shows the llayout12 block with
                // the new_people_reward title, hiding the amount block and the share text.
                case "03":
                    Glide.with(PushDialogActivity.this)
                            .load(R.drawable.new_people_12)
                            .asBitmap()
                            .into(mImgBackground);
                    mH5DelBtn.setVisibility(View.GONE);
                    mDelBtn.setVisibility(View.VISIBLE);
                    shareRewardText.setVisibility(View.GONE);
                    llayout12.setVisibility(View.VISIBLE);
                    imgNum.setVisibility(View.GONE);
                    imgTitle.setVisibility(View.VISIBLE);
                    imgTitle.setBackgroundResource(R.drawable.new_people_reward);
                    llayoutRedpack.setVisibility(View.GONE);

                    break;
            }
        }
    }

    /**
     * The generated ViewBinder registers this method for the three ids, each wrapped in a
     * debouncing listener.
     */
    @OnClick({ R.id.del_btn, R.id.h5_del_btn, R.id.rl_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both close buttons fall through to finish, so it does not matter which one the
            // current look shows.
            case R.id.del_btn:
            case R.id.h5_del_btn:
                finish();
                break;
            case R.id.rl_layout:
                // Without a parsed message, a tap on the body is ignored and the dialog stays
                // open.
                if (pushResult != null){
                    // Routing reads getType: a value of "03" hands the message URL to UrlRouter,
                    // and any other value opens RedPacketActivity.
                    if (pushResult.getType().equals("03")){
                        UrlRouter.openLink(pushResult.getUrl(), this);
                    }else{
                        startActivity(new Intent(this, RedPacketActivity.class));
                    }
                    // The popup closes after either route, so going back from the opened screen
                    // does not return to it.
                    finish();
                }
                break;
        }
    }
}
