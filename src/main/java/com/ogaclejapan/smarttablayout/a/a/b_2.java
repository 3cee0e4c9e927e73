/*
 * Describes one pager page as a title, a width, a class name and an argument Bundle. The static a
 * overloads fill in a width of 1.0f and a new Bundle when these are omitted. The instance method v
 * stores the page position in the args under a fixed key and then creates the named class through
 * h.instantiate with those args. The static u and v(Bundle) read that position back, and v returns
 * 0 when the bundle is null or has no such key.
 */
package com.ogaclejapan.smarttablayout.a.a;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.h;

public class b_2 extends com.ogaclejapan.smarttablayout.a.a_2 {

  public static b_2 a(CharSequence title, Class<? extends h> clazz) {
    return a(title, 1.0f, clazz);
  }

  public static b_2 a(CharSequence title,
      Class<? extends h> clazz, Bundle args) {
    return a(title, 1.0f, clazz, args);
  }

  public static b_2 a(CharSequence title, float width,
      Class<? extends h> clazz) {
    return a(title, width, clazz, new Bundle());
  }

  public static b_2 a(CharSequence title, float width,
      Class<? extends h> clazz, Bundle args) {
    return new b_2(title, width, clazz.getName(), args);
  }

  public static boolean u(Bundle args) {
    return args != null && args.containsKey("FragmentPagerItem:Position");
  }

  public static int v(Bundle args) {
    return u(args) ? args.getInt("FragmentPagerItem:Position") : 0;
  }

  static void a(Bundle args, int position) {
    args.putInt("FragmentPagerItem:Position", position);
  }

  private final String className;
  private final Bundle bmB;

  protected b_2(CharSequence title, float width,
      String clazzName, Bundle args) {
    super(title, width);
    this.className = clazzName;
    this.bmB = args;
  }

  public h v(Context context, int position) {
    // The same bmB Bundle is changed on every call, so it holds whichever position was written
    // last.
    b_2.a(this.bmB, position);
    return h.instantiate(context, className, bmB);
  }

}
