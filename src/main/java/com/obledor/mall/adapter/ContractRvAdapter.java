/*
 * Renders image-picker items as tiles in item_contract_add. A tile whose path is empty shows the
 * add icon. Any other tile loads the local file at its path and shows a delete icon, whose
 * rl_delete container reports taps through BaseQuickAdapter's child-click listener. The item's
 * size field decides whether the progress bar shows, and the list can be passed at construction or
 * set later through the base class.
 */
package com.obledor.mall.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.obledor.mall.R;

import java.io.File;
import java.util.List;

public class ContractRvAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    public ContractRvAdapter() {
        super(R.layout.item_contract_add);
    }

    /**
     * Hands the caller's list to the base class, which uses it as the data behind the rows.
     */
    public ContractRvAdapter(List<ImageItem> contractBeanList) {
        super(R.layout.item_contract_add, contractBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        ProgressBar progressBar = helper.getView(R.id.pg_bar);

        // The progress bar shows for every size value other than 1L.
        if (item.size != 1L) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // An empty path marks the add-tile. It shows ic_item_add, hides the delete icon, and hides
        // the progress bar even if the size check above showed it.
        if (TextUtils.isEmpty(item.path)) {
            Glide.with(mContext)
                    .load(R.drawable.ic_item_add)
                    .into(imageView);
            helper.setVisible(R.id.iv_delete, false);
            progressBar.setVisibility(View.GONE);

        } else {
            // Disk caching is off, so a file rewritten at the same path is read again rather than
            // served from Glide's disk cache; a file that is missing or can't be read falls back
            // to ic_default_image.
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(item.path)))
                    .placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
            helper.setVisible(R.id.iv_delete, true);
            // Registers rl_delete as a child-click target, so the host hears about delete taps
            // with this row's position.
            helper.addOnClickListener(R.id.rl_delete);

        }


    }
}
