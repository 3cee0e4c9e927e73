/*
 * Builds the Dagger component for HomeFragment. A HomeFrgModule passed to the Builder becomes a
 * cached presenter provider, which feeds a BaseFragment injector that the HomeFragment injector
 * delegates to. injectHomeFragment is the only injection entry, and the component cannot exist
 * without a module because build rejects a missing one.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseFragment_MembersInjector;
import com.obledor.mall.di.module.HomeFrgModule;
import com.obledor.mall.di.module.HomeFrgModule_ProvidePresenterFactory;
import com.obledor.mall.ui.main.HomePresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerHomeFrgComponent implements HomeFrgComponent {
  private Provider<HomePresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseFragment<HomePresenter>>
      baseFragmentInjector;

  private MembersInjector<com.obledor.mall.ui.main.HomeFragment> fragmentInjector;

  private DaggerHomeFrgComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Created before the injector that captures it. The DoubleCheck wrapper means the module's
    // factory runs once and the same presenter goes to every fragment this instance injects.
    this.presenter =
        DoubleCheck.provider(HomeFrgModule_ProvidePresenterFactory.create(builder.homeFrgModule));

    this.baseFragmentInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.fragmentInjector = MembersInjectors.delegatingTo(baseFragmentInjector);
  }

  @Override
  public void injectHomeFragment(com.obledor.mall.ui.main.HomeFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  
  public static final class Builder {
    private HomeFrgModule homeFrgModule;

    private Builder() {}

    public HomeFrgComponent build() {
      if (homeFrgModule == null) {
        throw new IllegalStateException("homeFrgModule must be set");
      }
      return new DaggerHomeFrgComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so the null check in build only catches a
     * setter that was never called.
     */
    public Builder homeFrgModule(HomeFrgModule homeFrgModule) {
      if (homeFrgModule == null) {
        throw new NullPointerException("homeFrgModule");
      }
      this.homeFrgModule = homeFrgModule;
      return this;
    }
  }
}
