/*
 * Backs a list of RedPacket items with the item_share_rank layout. convert sets no fields, so
 * every row shows the layout exactly as inflated, whatever the item holds.
 */
package com.obledor.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obledor.mall.R;
import com.obledor.mall.entity.RedPacket;

import java.util.List;

/**
 * @name ShareRankAdapter
 * @package com.obledor.mall.adapter
 */
public class ShareRankAdapter extends BaseQuickAdapter<RedPacket, BaseViewHolder> {

    public ShareRankAdapter(List<RedPacket> data) {
        super(R.layout.item_share_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacket item) {
    }
}
