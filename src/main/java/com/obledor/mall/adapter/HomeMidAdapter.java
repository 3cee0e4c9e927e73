/*
 * Binds one home-page section, a single row in a vlayout list, from a string-keyed map handed to
 * setDatas. The section holds a background image, a scrolling notice strip, one featured goods
 * item and two four-column goods grids. Each bind reads the map afresh, and each click in the
 * section passes a link string with the context to UrlRouter.openLink. Helper methods fill a goods
 * card through a fixed child-view tree and turn end times into countdown text, which MyHandler
 * recomputes when it receives message 1. The constructor creates a Timer, which release cancels.
 */
package com.obledor.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obledor.mall.R;
import com.obledor.mall.entity.GoodsBean;
import com.obledor.mall.util.GlideUtil;
import com.obledor.mall.util.PrefsStore;
import com.obledor.mall.util.UrlRouter;
import com.obledor.mall.widget.ADTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeMidAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keys read by the bind are bgImg (String), notices (List of String), moreNoticeUrl (String)
     * and topGoods (List of GoodsBean). Values are cast unchecked, so a value of another type
     * fails with ClassCastException during binding. The map starts empty, so a bind before
     * setDatas finds no keys and leaves the layout's defaults.
     */
    private Map<String, Object> datas = new HashMap<>();

    private Context mContext;
    /**
     * Hold the listeners setListener makes for child positions 0, 1 and 2.
     */
    private MyListener mListener01;
    private MyListener mListener02;
    private MyListener mListener03;
    /**
     * A java.util.Timer runs its own background thread from construction until release calls
     * cancel.
     */
    private final Timer mTimer;

    private TimerTask mTimerTask;
    private MyHandler mHandler;

    public HomeMidAdapter(Context context) {
        mContext = context;
        mTimer = new Timer();
    }

    /**
     * Replaces the whole map rather than merging keys, then redraws the single row. Passing null
     * makes the next bind throw NullPointerException on datas.get.
     */
    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // Lays the section out as a plain vertical run, and with one item that run is one
        // full-width row.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new MidViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_home_mid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MidViewHolder) {
            final MidViewHolder midHolder = (MidViewHolder) holder;
            if (datas.get("qgUrl") != null) {

            }
            //初始化控件，放大缩小ImageView
            midHolder.mImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            //通告
            midHolder.aDTextView.setSpeed(3);
            // The speed and interval values go to ADTextView, which decides their units, and they
            // are reapplied on every bind.
            midHolder.aDTextView.setInterval(1500);
            //设置背景
            if (datas.get("bgImg") != null) {
                String imagePath = (String) datas.get("bgImg");
                // The stored value is relative and is appended to the photo path prefix with no
                // separator added, so the prefix must end with one.
                String abs_path = PrefsStore.getPhotoPath(mContext) + imagePath;
                // Loading through the application context ties the request to the application's
                // lifecycle rather than an activity's. The same drawable is both placeholder and
                // error image, so the view shows the default while loading and after a failed
                // load.
                Glide.with(mContext.getApplicationContext())
                        .load(abs_path)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.drawable.home_mid_bg)
                        .error(R.drawable.home_mid_bg)
                        .into(midHolder.ivBg);

            }
            if (datas.get("notices") != null) {
                // Notices are set only when the key is present; without it, the strip and the
                // more-link keep whatever an earlier bind gave them.
                midHolder.aDTextView.setTexts((List<String>) datas.get("notices"));
                // The string ADTextView reports for the clicked notice is passed straight to
                // openLink as the link.
                midHolder.aDTextView.setOnItemClickListener(new ADTextView.ItemClickListener() {
                    @Override
                    public void onClick(String item) {
                        UrlRouter.openLink(item, mContext);
                    }
                });
                //跳转更多通告
                midHolder.llMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // moreNoticeUrl is looked up at click time, so it follows the map current
                        // then, not the one present at bind time.
                        if (datas.get("moreNoticeUrl") != null) {
                            UrlRouter.openLink((String) datas.get("moreNoticeUrl"), mContext);
                        }
                    }
                });
            }
            //实例化中间显示布局控件
            if (datas.get("topGoods") != null) {
                List<GoodsBean> list = (List<GoodsBean>) datas.get("topGoods");
                // An empty list skips the whole goods block, leaving images, prices and grids from
                // any earlier bind.
                if (list.size() > 0) {
                    // Element 0 is the featured item and the rest go to the grids. It is final so
                    // the click listener can capture it.
                    final GoodsBean beanfirst = list.get(0);
                    GlideUtil.loadImage(mContext, beanfirst.getImg(), midHolder.mImg);
                    midHolder.mTvYuanJiao.setText("¥" + beanfirst.getOriginalCost());
                    midHolder.mTvXianJiao.setText("¥" + beanfirst.getDiscountPrice());
                    // setFlags replaces the paint's whole flag set with strike-through only,
                    // dropping anti-aliasing.
                    midHolder.mTvYuanJiao.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    midHolder.mLlHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UrlRouter.openLink(beanfirst.getActionUrl(), mContext);
                        }
                    });

                    // Split rule traced: with 8 goods the top grid gets elements 1 to 4 and the
                    // bottom grid elements 5 to 7. With 6 goods the bottom grid gets element 5
                    // alone. With 5 or fewer the else branch puts elements 1 onward in the top
                    // grid, so 3 goods give a top grid of 2 and 1 good gives an empty one.
                    if (list.size() > 5) {
                        midHolder.mRvTopList.setLayoutManager(new GridLayoutManager(mContext, 4));
                        // subList returns a view over the map's list, not a copy, and the click
                        // handler reads that view by grid position.
                        final List<GoodsBean> beanListTop = list.subList(1, 5);
                        MidTopListAdapter adapter = new MidTopListAdapter(beanListTop);
                        midHolder.mRvTopList.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                                UrlRouter.openLink(beanListTop.get(position).getActionUrl(), mContext);
                            }
                        });

                        midHolder.mRvBottomList.setLayoutManager(new GridLayoutManager(mContext, 4));
                        final List<GoodsBean> beanListBottom = list.subList(5, list.size());
                        MidTopListAdapter adapter1 = new MidTopListAdapter(beanListBottom);
                        midHolder.mRvBottomList.setAdapter(adapter1);
                        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                                UrlRouter.openLink(beanListBottom.get(position).getActionUrl(), mContext);
                            }
                        });
                    } else {
                        midHolder.mRvTopList.setLayoutManager(new GridLayoutManager(mContext, 4));
                        final List<GoodsBean>
                                beanListTop = list.subList(1, list.size());
                        MidTopListAdapter adapter = new MidTopListAdapter(beanListTop);
                        midHolder.mRvTopList.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                                UrlRouter.openLink(beanListTop.get(position).getActionUrl(), mContext);
                            }
                        });

                        // The bottom grid still gets a layout manager and an adapter over a new
                        // empty list, which clears goods a recycled holder may show from an
                        // earlier bind with more than five.
                        midHolder.mRvBottomList.setLayoutManager(new GridLayoutManager(mContext, 4));
                        List<GoodsBean> beanListBottom = new ArrayList<>();
                        MidTopListAdapter adapter1 = new MidTopListAdapter(beanListBottom);
                        midHolder.mRvBottomList.setAdapter(adapter1);
                    }
                }
            }
        }
    }

    private void setBaokuanView(GoodsBean bean) {

    }

    /**
     * For i of 0, 1 or 2, attaches a click listener for list element i to child i of linearLayout
     * and keeps it in the matching field; other values of i do nothing. Both list and layout must
     * have more than i entries.
     */
    private void setListener(List<GoodsBean> list, LinearLayout linearLayout, int i) {
        switch (i) {
            case 0:
                mListener01 = new MyListener(list.get(i));
                linearLayout.getChildAt(i).setOnClickListener(mListener01);
                break;
            case 1:
                mListener02 = new MyListener(list.get(i));
                linearLayout.getChildAt(i).setOnClickListener(mListener02);
                break;
            case 2:
                mListener03 = new MyListener(list.get(i));
                linearLayout.getChildAt(i).setOnClickListener(mListener03);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, because the whole section is a single item view.
        return 1;
    }

    /**
     * Looks each view up once when the row is inflated. Each id must exist in fragment_home_mid
     * with the cast type, or the constructor throws ClassCastException or later binds hit null.
     */
    public class MidViewHolder extends RecyclerView.ViewHolder {

        private ADTextView aDTextView;
        private LinearLayout llMoreView;
        private ImageView ivBg;
        private RecyclerView mRvTopList;
        private RecyclerView mRvBottomList;
        private ImageView mImg;
        private TextView mTvXianJiao;
        private TextView mTvYuanJiao;
        private LinearLayout mLlHot;

        public MidViewHolder(View itemView) {
            super(itemView);
            aDTextView = (ADTextView) itemView.findViewById(R.id.adtextView);
            llMoreView = (LinearLayout) itemView.findViewById(R.id.ll_more);
            ivBg = (ImageView) itemView.findViewById(R.id.iv_bg);
            mRvTopList = (RecyclerView) itemView.findViewById(R.id.rv_top_list);
            mRvBottomList = (RecyclerView) itemView.findViewById(R.id.rv_bottom_list);
            mImg = (ImageView) itemView.findViewById(R.id.iv_img);
            mTvXianJiao = (TextView) itemView.findViewById(R.id.tv_xianjia);
            mTvYuanJiao = (TextView) itemView.findViewById(R.id.tv_yuanjia);
            mLlHot = (LinearLayout) itemView.findViewById(R.id.ll_hot);
        }
    }

    /**
     * Fills a goods card by child position, not by id. flGoodsView's first child is a LinearLayout
     * whose child 0 is a FrameLayout holding the image (child 0) and sale text (child 1), and
     * whose children 1 to 3 are name, discount price and original price. Reordering the card
     * layout breaks these casts.
     */
    private void setTopGoods(GoodsBean bean, FrameLayout flGoodsView) {
        LinearLayout llRootView = (LinearLayout) flGoodsView.getChildAt(0);
        FrameLayout frameLayout = (FrameLayout) llRootView.getChildAt(0);
        ImageView ivImage = (ImageView) frameLayout.getChildAt(0);
        TextView tvSale = (TextView) frameLayout.getChildAt(1);
        TextView tvName = (TextView) llRootView.getChildAt(1);
        TextView tvNewPrice = (TextView) llRootView.getChildAt(2);
        TextView tvOldPrice = (TextView) llRootView.getChildAt(3);
        GlideUtil.loadImage(mContext, bean.getImg(), ivImage);
        // The discount string is parsed, multiplied by 10 and concatenated as a double, so "0.5"
        // gives 5.0 and the text "5.0折". A null or non-numeric discount throws here.
        tvSale.setText(Double.parseDouble(bean.getDiscount()) * 10 + "折");
        tvName.setText(bean.getGoodName());
        tvNewPrice.setText("¥" + bean.getDiscountPrice());
        tvOldPrice.setText("¥" + bean.getOriginalCost());
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Restores the anti-aliasing that the setFlags call just dropped.
        tvOldPrice.getPaint().setAntiAlias(true);//去掉锯齿
    }

    /**
     * Writes one countdown string per goods item into the matching child of llTime, whose child 1
     * is a LinearLayout with the TextView as its child 0. The break after index 2 caps the loop at
     * three items, so llTime needs at least min(hots.size(), 3) children.
     */
    private void setCountDownTime(List<GoodsBean> hots, LinearLayout llTime) {
        for (int i = 0; i < hots.size(); i++) {
            GoodsBean bean = hots.get(i);
            String text = calculateText(bean.getEndTime());

            FrameLayout flItem = (FrameLayout) llTime.getChildAt(i);
            LinearLayout llTextGroup = (LinearLayout) flItem.getChildAt(1);
            TextView child = (TextView) llTextGroup.getChildAt(0);
            child.setText(text);
            if (i == 2) {
                break;
            }
        }
    }

    /**
     * 时间计算
     */
    private String calculateText(String time) {
        // Parses in the device's default time zone, so end times are read as that zone's local
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String text = "";
        try {
            Date date = sdf.parse(time);
            long endTime = date.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            // Zero or negative remaining time counts as ended.
            if (endTime - currentTimeMillis > 0) {
                long countTime = endTime - currentTimeMillis;
                //转化为时分秒
                int day = (int) (countTime / 1000 / 60 / 60 / 24);
                // The long literals keep the product in long arithmetic, since 25 days is
                // 2,160,000,000 ms, beyond the int maximum.
                countTime = countTime - day * 60L * 60L * 24L * 1000L;
                int hour = (int) (countTime / 1000 / 60 / 60);
                countTime = countTime - hour * 60L * 60L * 1000L;
                int min = (int) (countTime / 1000 / 60);
                countTime = countTime - min * 1000L * 60L;
                int sec = (int) (countTime / 1000);
                text = day + "天 " + (hour < 10 ? "0" + hour : hour + "") + ":"
                        + (min < 10 ? "0" + min : min + "") + ":" + (sec < 10 ? "0" + sec : sec + "");
            } else {
                text = "已结束";
            }
        } catch (ParseException e) {
            // Only ParseException is caught and yields empty text; a null time string throws out
            // of the method instead.
            e.printStackTrace();
            text = "";
        }
        return text;

    }

    /**
     * 释放
     */
    public void release() {
        // Cancelling ends the Timer's thread and discards scheduled tasks, and the same Timer
        // cannot be scheduled again afterwards.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Opens the action URL of the bean fixed at construction, so each listener stays tied to one
     * goods item.
     */
    class MyListener implements View.OnClickListener {
        private GoodsBean bean;

        public MyListener(GoodsBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            UrlRouter.openLink(bean.getActionUrl(), mContext);
        }
    }

    /**
     * A Handler made with the no-argument constructor binds to the looper of the thread that
     * creates it, and since handleMessage writes to views it must be created on the main thread.
     * Message 1 refreshes the countdown texts for the captured list and layout; other what values
     * are ignored.
     */
    class MyHandler extends Handler {
        private List<GoodsBean> beanList;
        private LinearLayout layout;

        public MyHandler(List<GoodsBean> beanList, LinearLayout layout) {
            this.beanList = beanList;
            this.layout = layout;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setCountDownTime(beanList, layout);
                    break;
            }
        }
    }
}
