// Stand-in for bigkoo pickerview 3.x's listener.CustomListener (not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Called once while the picker is built, with the inflated custom layout. */
    void customLayout(View v);
}
