/*
 * Binds adverts into grid cells that each show a Glide-loaded image. When type is 1, the cell at
 * position 1 can also show a countdown panel, unless its timer value is "0". Once the panel is
 * shown, a Timer posts message 1 every second to MyHandler, which recomputes the text with
 * DateUtil.calculateText and writes it to the TextView. Every other cell in type 1 hides the
 * panel. The Timer belongs to the adapter and is cancelled when the adapter leaves its
 * RecyclerView.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.AdvertBean;
import com.obledor.mall.util.DateUtil;
import com.obledor.mall.util.GlideUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TwoFourItemAdapter extends BaseQuickAdapter<AdvertBean,BaseViewHolder> {

    private Context mContext;
    /**
     * Only the value 1 turns on the countdown logic. Any other value binds the image alone.
     */
    int type=0;
    private MyHandler mHandler;
    /**
     * Each adapter creates its own Timer, which runs on its own background thread.
     */
    private final Timer mTimer;
    private TimerTask mTimerTask;

    public TwoFourItemAdapter(int layoutResId, List<AdvertBean> data,Context context,int type) {
        super(layoutResId, data);
        this.mContext=context;
        this.type=type;
        mTimer = new Timer();
    }

    @Override
    protected void convert(final BaseViewHolder helper, AdvertBean item) {
        ImageView propic = helper.getView(R.id.pro_img);
        GlideUtil.loadImage(mContext,item.getImg(),propic);
        LinearLayout linear_time=helper.getView(R.id.linear_time);
        if(type==1){
            // Only the second cell can show a countdown.
            if(helper.getPosition()==1){
                // A null timer value does not equal "0", so it also shows the panel.
                if(!"0".equals(item.getTimer())){
                    linear_time.setVisibility(View.VISIBLE);
                    TextView time_text=helper.getView(R.id.time_text);
                    TextView count_down_time=helper.getView(R.id.count_down_time);
                    time_text.setText(item.getSpieltag());
                    // The handler is replaced on every bind. The timer task reads mHandler each
                    // time it runs, so ticks always go to the most recently bound TextView.
                    mHandler = new MyHandler(item.getTimer(),count_down_time);
                    // The task is scheduled at most once per adapter. Later binds only swap the
                    // handler that the task sends to.
                    if (mTimerTask == null) {
                        mTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(1);
                            }
                        };
                        /**
                         *  1000 延时
                         *  1000 周期
                         */
                        mTimer.schedule(mTimerTask, 1000, 1000);
                    }
                }else{
                    // INVISIBLE hides the panel but keeps its space, so the cells keep the same
                    // height.
                    linear_time.setVisibility(View.INVISIBLE);
                }
            }else{
                linear_time.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each bind of a floor row gives its grid a new adapter, so an adapter detached from its grid is
     * discarded, and its timer stops with it.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mTimer.cancel();
    }

    /**
     * The Handler is built with no Looper argument, so it uses the looper of the thread that
     * creates it in convert. That is the UI thread, so setText runs there rather than on the Timer
     * thread.
     */
    class MyHandler extends Handler {
            private String time;
            private TextView textView;
            public MyHandler(String time,TextView textView) {
                this.time=time;
                this.textView=textView;
            }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The remaining time is recomputed from the stored time string on every tick
                    // rather than counted down.
                    String differTime = DateUtil.calculateText(time);
                    textView.setText(differTime);
                    break;
            }
        }
    }
 }
