/*
 * Fluent builder around a Bundle. The public constructor starts from an empty Bundle, b and h
 * store a Serializable or an int and return this for chaining, and Ft returns the Bundle itself
 * rather than a copy.
 */
package com.ogaclejapan.smarttablayout.a.a;

import android.os.Bundle;

import java.io.Serializable;

public class a_2 {

  private final Bundle bundle;

  public a_2() {
    this(null);
  }

  private a_2(Bundle bundle) {
    this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
  }

  public a_2 b(String key, Serializable serializable) {
    bundle.putSerializable(key, serializable);
    return this;
  }

  public a_2 h(String key, int value) {
    bundle.putInt(key, value);
    return this;
  }

  public Bundle Ft() {
    return bundle;
  }

}
