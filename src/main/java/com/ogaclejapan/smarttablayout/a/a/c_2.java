/*
 * Adapter extending q that serves pages from a d_2 list. The count, titles and widths come from
 * the b_2 entry at each position, and ak creates the page through that entry's v using the list's
 * context. Objects from instantiateItem that are h instances are kept in bmD by position as weak
 * references, and destroyItem removes the entry.
 */
package com.ogaclejapan.smarttablayout.a.a;

import android.support.v4.app.h;
import android.support.v4.app.m;
import android.support.v4.app.q;
import android.support.v4.g.n;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class c_2 extends q {

  private final d_2 bmC;
  private final n<WeakReference<h>> bmD;

  public c_2(m fm, d_2 pages) {
    super(fm);
    this.bmC = pages;
    // The initial capacity is set to the page count.
    this.bmD = new n<>(pages.size());
  }

  @Override
  public int getCount() {
    return bmC.size();
  }

  @Override
  public h ak(int position) {
    return ha(position).v(bmC.getContext(), position);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object obj = super.instantiateItem(container, position);
    if (obj instanceof h) {
      // Weak references let the tracked pages be garbage-collected even though bmD still holds
      // them.
      bmD.put(position, new WeakReference<h>((h) obj));
    }
    return obj;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    bmD.remove(position);
    super.destroyItem(container, position, object);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return ha(position).getTitle();
  }

  @Override
  public float getPageWidth(int position) {
    return ha(position).getWidth();
  }

  protected b_2 ha(int position) {
    return bmC.get(position);
  }

}
