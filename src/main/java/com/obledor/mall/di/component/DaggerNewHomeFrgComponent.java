/*
 * Holds the Dagger wiring for the new home screen: the Builder must be given a NewHomeFrgModule
 * before build. initialize turns the module into a caching presenter provider, then a BaseFragment
 * injector fed by that provider, then a NewHomeFragment injector that forwards to it. The three
 * fields are set in that order because each step captures the field set before it.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseFragment_MembersInjector;
import com.obledor.mall.di.module.NewHomeFrgModule;
import com.obledor.mall.di.module.NewHomeFrgModule_ProvidePresenterFactory;
import com.obledor.mall.ui.main.NewHomePresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects NewHomeFragment with a NewHomePresenter from NewHomeFrgModule through the BaseFragment
 * injector.
 */
public final class DaggerNewHomeFrgComponent implements NewHomeFrgComponent {
  private Provider<NewHomePresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseFragment<NewHomePresenter>>
      baseFragmentInjector;

  private MembersInjector<com.obledor.mall.ui.main.NewHomeFragment> fragmentInjector;

  private DaggerNewHomeFrgComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck runs the module's factory on the first get and returns the same NewHomePresenter
    // afterwards, so every fragment injected by this instance shares it.
    this.presenter =
        DoubleCheck.provider(
            NewHomeFrgModule_ProvidePresenterFactory.create(builder.newHomeFrgModule));

    this.baseFragmentInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.fragmentInjector = MembersInjectors.delegatingTo(baseFragmentInjector);
  }

  @Override
  public void injectNewHomeFragment(com.obledor.mall.ui.main.NewHomeFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  
  public static final class Builder {
    private NewHomeFrgModule newHomeFrgModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when newHomeFrgModule was skipped.
     */
    public NewHomeFrgComponent build() {
      if (newHomeFrgModule == null) {
        throw new IllegalStateException("newHomeFrgModule must be set");
      }
      return new DaggerNewHomeFrgComponent(this);
    }

    /**
     * Null throws NullPointerException here, and a later call overwrites an earlier module.
     */
    public Builder newHomeFrgModule(NewHomeFrgModule newHomeFrgModule) {
      if (newHomeFrgModule == null) {
        throw new NullPointerException("newHomeFrgModule");
      }
      this.newHomeFrgModule = newHomeFrgModule;
      return this;
    }
  }
}
