// Stand-in for bigkoo pickerview 3.x's listener.OnDismissListener (not served by any registry).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
