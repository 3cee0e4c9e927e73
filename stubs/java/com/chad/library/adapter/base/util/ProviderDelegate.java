// Stand-in for BaseRecyclerViewAdapterHelper 2.x's util.ProviderDelegate (not served by any registry).
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/** The providers of a MultipleItemRvAdapter, by view type. */
public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> mProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mProviders.put(provider.viewType(), provider);
    }

    public BaseItemProvider getProvider(int viewType) {
        return mProviders.get(viewType);
    }
}
