/*
 * Shows one red packet handed over by the list screen. onCreate binds the views, sets the title
 * bar and reads three extras: the packet itself and two strings copied from the tapped row's
 * labels. init then fills in the type, amount, source, status and issue time, formats the row's
 * time string, and reveals the tip text only when the packet carries one.
 */
package com.obledor.mall.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obledor.mall.R;
import com.obledor.mall.base.BaseActivity;
import com.obledor.mall.entity.RedPacket;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RedPacketDetailActivity extends BaseActivity {

    @Bind(R.id.tv_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_need_time)
    TextView mTvNeedTime;
    @Bind(R.id.tv_red_type)
    TextView mTvRedType;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.tv_from)
    TextView mTvFrom;
    @Bind(R.id.tv_fafang_time)
    TextView mTvFafangTime;

    private RedPacket mRedPacket;
    private String mNeedTime;
    private String mReStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_detail);
        ButterKnife.bind(this);

        setStatusBarColor(R.color.white, true);
        initNavigationBar(true, "红包详情");

        // If the packet extra is absent, init changes nothing and every view stays as the layout
        // defines it.
        mRedPacket = (RedPacket) getIntent().getSerializableExtra("redPacket");
        mNeedTime = getIntent().getStringExtra("needTime");
        mReStatus = getIntent().getStringExtra("reStatus");

        init();
    }

    private void init() {
        if (mRedPacket != null) {
            mTvRedType.setText(mRedPacket.getRedEnvelopTypeText());
            mTvAmount.setText(mRedPacket.getCommissionAmount() + "元");
            try {
                // The row text is expected in the form "milliseconds,label". A null text, a
                // missing comma or a non-numeric first part throws here or below. The exception is
                // caught, and the field keeps its layout text.
                String[] times = mNeedTime.split(",");
                // When the label equals the same literal that heads mTvFafangTime below, this line
                // is hidden, because that time is shown there.
                if (times[1].equals("发放时间")) {
                    mTvNeedTime.setVisibility(View.GONE);
                } else {
                    Date date = null;
                    // Long.decode also reads a 0x prefix as hex and a leading zero as octal.
                    long timestamp = Long.decode(times[0]);
                    date = new Date(timestamp);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = sdf2.format(date);
                    mTvNeedTime.setText(times[1] + ":" + time);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                long timestamp = mRedPacket.getCreateDate();
                Date date = new Date(timestamp);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sdf2.format(date);
                mTvFafangTime.setText(("发放时间:" + time));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvStatus.setText("状         态: " + mReStatus);
            mTvFrom.setText("来         源: " + mRedPacket.getCommissionTypeText());
            if (!TextUtils.isEmpty(mRedPacket.getSettlementDesc())) {
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setText("温馨提示: " + mRedPacket.getSettlementDesc());
            }
        }
    }
}
