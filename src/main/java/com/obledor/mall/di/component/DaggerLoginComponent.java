/*
 * Creates the login screen's Dagger graph in a fixed order. The Builder takes a LoginModule and
 * build checks it. initialize then turns the module's presenter factory into a caching provider,
 * builds the BaseActivity injector, and builds the LoginActivity injector that delegates to it.
 * Each new component starts a new presenter cache.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseActivity_MembersInjector;
import com.obledor.mall.di.module.LoginModule;
import com.obledor.mall.di.module.LoginModule_ProvidePresenterFactory;
import com.obledor.mall.ui.login.LoginPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects LoginActivity with a LoginPresenter from LoginModule through the BaseActivity injector.
 */
public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseActivity<LoginPresenter>>
      baseActivityInjector;

  private MembersInjector<com.obledor.mall.ui.login.LoginActivity> activityInjector;

  private DaggerLoginComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck memoizes the first LoginPresenter, so repeated injectLoginActivity calls on one
    // component receive the same presenter.
    this.presenter =
        DoubleCheck.provider(LoginModule_ProvidePresenterFactory.create(builder.loginModule));

    // noOp stands for the supertypes above BaseActivity, which get nothing injected; the presenter
    // provider must already be assigned at this point.
    this.baseActivityInjector =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.activityInjector = MembersInjectors.delegatingTo(baseActivityInjector);
  }

  @Override
  public void injectLoginActivity(com.obledor.mall.ui.login.LoginActivity activity) {
    activityInjector.injectMembers(activity);
  }

  
  public static final class Builder {
    private LoginModule loginModule;

    private Builder() {}

    /**
     * Throws IllegalStateException unless loginModule was called earlier.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException("loginModule must be set");
      }
      return new DaggerLoginComponent(this);
    }

    /**
     * Null is refused here with NullPointerException, and calling this again overwrites the stored
     * module.
     */
    public Builder loginModule(LoginModule loginModule) {
      if (loginModule == null) {
        throw new NullPointerException("loginModule");
      }
      this.loginModule = loginModule;
      return this;
    }
  }
}
