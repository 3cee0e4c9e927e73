/*
 * Wires FloorFragment injection: builder() yields a Builder that must receive a FloorFrgModule
 * before build. initialize turns that module into a cached presenter provider and a chain of three
 * injectors. The fragment injector delegates to the LazyFragment injector, which delegates to the
 * BaseFragment injector, so a FloorFragment is injected through the BaseFragment injector that
 * holds the presenter provider.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseFragment_MembersInjector;
import com.obledor.mall.di.module.FloorFrgModule;
import com.obledor.mall.di.module.FloorFrgModule_ProvidePresenterFactory;
import com.obledor.mall.ui.main.FloorPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerFloorFrgComponent implements FloorFrgComponent {
  private Provider<FloorPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseFragment<FloorPresenter>>
      baseFragmentInjector;

  private MembersInjector<com.obledor.mall.base.LazyFragment<FloorPresenter>>
      lazyFragmentInjector;

  private MembersInjector<com.obledor.mall.ui.main.FloorFragment> fragmentInjector;

  private DaggerFloorFrgComponent(Builder builder) {
    // The assert only runs with assertions enabled, and build already rules out a missing module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This must run first, because the injectors below capture this provider. Since DoubleCheck
    // caches the first presenter, every fragment injected by this component instance shares one
    // presenter.
    this.presenter =
        DoubleCheck.provider(FloorFrgModule_ProvidePresenterFactory.create(builder.floorFrgModule));

    // The noOp supertype injector means nothing above BaseFragment is injected.
    this.baseFragmentInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.noOp(), presenter);

    this.lazyFragmentInjector =
        MembersInjectors.delegatingTo(baseFragmentInjector);

    this.fragmentInjector = MembersInjectors.delegatingTo(lazyFragmentInjector);
  }

  @Override
  public void injectFloorFragment(com.obledor.mall.ui.main.FloorFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  
  public static final class Builder {
    private FloorFrgModule floorFrgModule;

    private Builder() {}

    /**
     * Throws when floorFrgModule was never called; there is no default module.
     */
    public FloorFrgComponent build() {
      if (floorFrgModule == null) {
        throw new IllegalStateException("floorFrgModule must be set");
      }
      return new DaggerFloorFrgComponent(this);
    }

    public Builder floorFrgModule(FloorFrgModule floorFrgModule) {
      if (floorFrgModule == null) {
        throw new NullPointerException("floorFrgModule");
      }
      this.floorFrgModule = floorFrgModule;
      return this;
    }
  }
}
