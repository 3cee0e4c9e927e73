// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultipleItemRvAdapter (not served by any registry).
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * A BaseQuickAdapter whose rows are inflated, bound and clicked by the BaseItemProvider registered
 * for the item's view type. Subclass constructors call finishInitialize().
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Creates mProviderDelegate and lets registerItemProvider() fill it. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final V holder = createBaseViewHolder(parent, mProviderDelegate.getProvider(viewType).layout());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return position >= 0 && position < mData.size()
                        && provider(holder).onLongClick(holder, mData.get(position), position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(V helper, T item) {
        provider(helper).convert(helper, item, helper.getLayoutPosition());
    }

    /** Goes to the OnItemClickListener when one is set, else to the row's provider. */
    @SuppressWarnings("unchecked")
    @Override
    protected void onItemClick(V holder, View view, int position) {
        if (mOnItemClickListener == null) {
            provider(holder).onClick(holder, mData.get(position), position);
        } else {
            super.onItemClick(holder, view, position);
        }
    }

    private BaseItemProvider provider(V holder) {
        BaseItemProvider provider = mProviderDelegate.getProvider(holder.getItemViewType());
        provider.mContext = mContext;
        return provider;
    }
}
