/*
 * Builds each SmartTabLayout tab from a TabBean list, showing either the text title or an image.
 * An image is used when the tab has a non-empty image name and is not at position 0. The image is
 * loaded with Glide from the PrefsStore photo path followed by that name. Once it arrives as a
 * bitmap, the image view is resized to 30dp tall, keeping the aspect ratio. Positions shown as
 * images are collected and can be read through getImageTabPositions.
 */
package com.obledor.mall.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obledor.mall.R;
import com.obledor.mall.entity.TabBean;
import com.obledor.mall.util.DisplayUtil;
import com.obledor.mall.util.PrefsStore;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public class TabViewProvider implements SmartTabLayout.TabProvider {

    /**
     * Kept in creation order. The contains check stops a tab view that is built again from adding
     * its position twice.
     */
    private ArrayList<Integer> imageTabPositions = new ArrayList<>();;
    private ArrayList<TabBean> tabs;
    private Context context;

    public TabViewProvider(ArrayList<TabBean> tabs, Context context) {
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {
        View   tabView  = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_view, container, false);
        TextView title  = (TextView) tabView.findViewById(R.id.title);
        ImageView iv = (ImageView) tabView.findViewById(R.id.iv_title);
        TabBean tab = tabs.get(position);
        // Position 0 always shows text, even when an image name is present.
        if(!TextUtils.isEmpty(tab.getImg()) && position != 0){
            if(!imageTabPositions.contains(position))imageTabPositions.add(position);
            iv.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            // The full image address is the stored prefix joined directly to the tab's image name.
            String  path=PrefsStore.getPhotoPath(context);
            final ImageView finalIv = iv;
            Glide.with(context.getApplicationContext())
                    .load(path +tab.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves a failed load to Glide's default handling.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                         Target<GlideDrawable> target,
                                         boolean isFromMemoryCache,
                                         boolean isFirstResource) {
                            // Only bitmap results are resized. For example, a 200x100 image gives
                            // a ratio of 2, so at 30dp = 90px the width becomes 180px.
                            if(resource instanceof GlideBitmapDrawable){
                                GlideBitmapDrawable    glideBitmapDrawable=(GlideBitmapDrawable)resource;
                                if(finalIv !=null){
                                    if(finalIv.getScaleType()  != ImageView.ScaleType.FIT_XY){
                                        finalIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                    ViewGroup.LayoutParams  para=finalIv.getLayoutParams();
                                    float  ratio = ((float) glideBitmapDrawable.getIntrinsicWidth() / glideBitmapDrawable.getIntrinsicHeight());

                                    para.height= DisplayUtil.dpToPx(30.0F);
                                    para.width= (int) (ratio*para.height);
                                    finalIv.setLayoutParams(para);
                                }
                            }

                            // Returning false lets Glide still place the drawable into the view
                            // itself.
                            return false;
                        }
                    }).into(iv);

        }else{
            title.setText(tab.getTitle());
            iv.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
        }
        return tabView;
    }

    /**
     * Returns the same list object the provider keeps adding to, not a copy.
     */
    public ArrayList<Integer> getImageTabPositions(){
        return imageTabPositions;
    }
}
