/*
 * Builds the Dagger component for RedPacketFragment. The Builder collects a RedPacketModule, and
 * build throws if none was given. initialize wraps the module's presenter factory in a caching
 * provider that feeds the BaseFragment injector. The RedPacketFragment injector forwards each
 * fragment to that base injector.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseFragment_MembersInjector;
import com.obledor.mall.di.module.RedPacketModule;
import com.obledor.mall.di.module.RedPacketModule_ProvidePresenterFactory;
import com.obledor.mall.ui.my.RedPacketPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerRedPacketComponent implements RedPacketComponent {
  private Provider<RedPacketPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseFragment<RedPacketPresenter>>
      baseFragmentInjector;

  private MembersInjector<com.obledor.mall.ui.my.RedPacketFragment> fragmentInjector;

  private DaggerRedPacketComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Set before the injector that captures it. DoubleCheck hands every fragment injected by this
    // component the same RedPacketPresenter, while a new component starts a new cache.
    this.presenter =
        DoubleCheck.provider(RedPacketModule_ProvidePresenterFactory.create(builder.redPacketModule));

    this.baseFragmentInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.fragmentInjector = MembersInjectors.delegatingTo(baseFragmentInjector);
  }

  @Override
  public void injectRedPacketFragment(com.obledor.mall.ui.my.RedPacketFragment fragment) {
    // Goes through the delegating injector, so only what the BaseFragment injector sets is filled
    // in.
    fragmentInjector.injectMembers(fragment);
  }

  
  public static final class Builder {
    private RedPacketModule redPacketModule;

    private Builder() {}

    /**
     * Throws IllegalStateException unless redPacketModule was called earlier.
     */
    public RedPacketComponent build() {
      if (redPacketModule == null) {
        throw new IllegalStateException("redPacketModule must be set");
      }
      return new DaggerRedPacketComponent(this);
    }

    /**
     * Rejects null with NullPointerException; a repeat call replaces the module.
     */
    public Builder redPacketModule(RedPacketModule redPacketModule) {
      if (redPacketModule == null) {
        throw new NullPointerException("redPacketModule");
      }
      this.redPacketModule = redPacketModule;
      return this;
    }
  }
}
