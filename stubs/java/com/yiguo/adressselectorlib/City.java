// Stand-in for yiguo adressselectorlib's City (not served by any registry).
package com.yiguo.adressselectorlib;

/** One entry of a level (province, city, ...) as AddressSelector lists it. */
public interface City {
    String getCityName();
}
