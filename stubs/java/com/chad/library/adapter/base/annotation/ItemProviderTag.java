// Stand-in for BaseRecyclerViewAdapterHelper 2.x's annotation.ItemProviderTag (not served by any registry).
package com.chad.library.adapter.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Declares a provider's view type and row layout; BaseItemProvider reads it at run time. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ItemProviderTag {
    int viewType();

    int layout();
}
