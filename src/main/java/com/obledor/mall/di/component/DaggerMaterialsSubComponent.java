/*
 * Builds the Dagger component behind MaterialSubFragment: the Builder requires a
 * MaterialSubModule, and initialize wraps the module's presenter factory in a caching provider.
 * That provider feeds a BaseFragment injector, which the fragment injector delegates to. The
 * presenter provided is an OpenSelfPresenter.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseFragment_MembersInjector;
import com.obledor.mall.di.module.MaterialSubModule;
import com.obledor.mall.di.module.MaterialSubModule_ProvidePresenterFactory;
import com.obledor.mall.ui.openself.OpenSelfPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerMaterialsSubComponent implements MaterialsSubComponent {
  private Provider<OpenSelfPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseFragment<OpenSelfPresenter>>
      baseFragmentInjector;

  private MembersInjector<com.obledor.mall.ui.openself.MaterialSubFragment>
      fragmentInjector;

  private DaggerMaterialsSubComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned first because the injector below captures it. DoubleCheck caches the first
    // presenter, so all fragments injected by one component instance share it.
    this.presenter =
        DoubleCheck.provider(MaterialSubModule_ProvidePresenterFactory.create(builder.materialSubModule));

    this.baseFragmentInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.fragmentInjector = MembersInjectors.delegatingTo(baseFragmentInjector);
  }

  @Override
  public void injectMaterialSubFragment(
      com.obledor.mall.ui.openself.MaterialSubFragment fragment) {
    // Calls go through the delegating injector, which passes the fragment on to the BaseFragment
    // injector.
    fragmentInjector.injectMembers(fragment);
  }

  
  public static final class Builder {
    private MaterialSubModule materialSubModule;

    private Builder() {}

    /**
     * Requires materialSubModule to have been called; otherwise it throws
     * IllegalStateException.
     */
    public MaterialsSubComponent build() {
      if (materialSubModule == null) {
        throw new IllegalStateException("materialSubModule must be set");
      }
      return new DaggerMaterialsSubComponent(this);
    }

    /**
     * Throws NullPointerException for null; a repeat call replaces the module.
     */
    public Builder materialSubModule(MaterialSubModule materialSubModule) {
      if (materialSubModule == null) {
        throw new NullPointerException("materialSubModule");
      }
      this.materialSubModule = materialSubModule;
      return this;
    }
  }
}
