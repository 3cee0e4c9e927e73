// Stand-in for yiguo adressselectorlib's OnItemClickListener (not served by any registry).
package com.yiguo.adressselectorlib;

public interface OnItemClickListener {
    /** tabPosition is the level the city was picked on (0 for the first tab). */
    void itemClick(AddressSelector addressSelector, City city, int tabPosition);
}
