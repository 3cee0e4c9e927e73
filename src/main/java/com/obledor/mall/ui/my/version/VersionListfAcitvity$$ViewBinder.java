/*
 * Binds VersionListfAcitvity's one required view, rl_quit, to its rlQuit field and sends its
 * debounced clicks to onViewClicked. unbind clears that field again.
 */
package com.obledor.mall.ui.my.version;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obledor.mall.R;

public class VersionListfAcitvity$$ViewBinder<T extends VersionListfAcitvity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding fails with the quoted field description if the layout lacks rl_quit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_quit, "field 'rlQuit' and method 'onViewClicked'");
    target.rlQuit = finder.castView(view, R.id.rl_quit, "field 'rlQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlQuit = null;
  }
}
