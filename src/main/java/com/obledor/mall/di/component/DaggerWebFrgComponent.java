/*
 * Builds the Dagger component for WebFragment. A WebFrgModule set on the Builder becomes a caching
 * WebPagePresenter provider, the BaseFragment injector takes that provider, and the WebFragment
 * injector forwards to it. build throws when the module is missing, so initialize never reads a
 * null module.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseFragment_MembersInjector;
import com.obledor.mall.di.module.WebFrgModule;
import com.obledor.mall.di.module.WebFrgModule_ProvidePresenterFactory;
import com.obledor.mall.ui.web.WebPagePresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerWebFrgComponent implements WebFrgComponent {
  private Provider<WebPagePresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseFragment<WebPagePresenter>>
      baseFragmentInjector;

  private MembersInjector<com.obledor.mall.ui.web.WebFragment> fragmentInjector;

  private DaggerWebFrgComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned before the injector that captures it. DoubleCheck gives every fragment injected by
    // one component the same presenter.
    this.presenter =
        DoubleCheck.provider(WebFrgModule_ProvidePresenterFactory.create(builder.webFrgModule));

    this.baseFragmentInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.fragmentInjector = MembersInjectors.delegatingTo(baseFragmentInjector);
  }

  @Override
  public void injectWebFragment(com.obledor.mall.ui.web.WebFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  
  public static final class Builder {
    private WebFrgModule webFrgModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if webFrgModule was never called.
     */
    public WebFrgComponent build() {
      if (webFrgModule == null) {
        throw new IllegalStateException("webFrgModule must be set");
      }
      return new DaggerWebFrgComponent(this);
    }

    /**
     * Null raises NullPointerException right away; a repeat call replaces the module.
     */
    public Builder webFrgModule(WebFrgModule webFrgModule) {
      if (webFrgModule == null) {
        throw new NullPointerException("webFrgModule");
      }
      this.webFrgModule = webFrgModule;
      return this;
    }
  }
}
