/*
 * Wires two registration screens to one Dagger graph. The Builder takes a RegisterModule,
 * initialize wraps its presenter factory in a caching provider, and a BaseActivity injector built
 * on that provider serves both activities. NewRegisterActivity goes through a typed injector that
 * delegates to the base injector, while RegisterStepOneActivity is handed to the base injector
 * directly.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseActivity_MembersInjector;
import com.obledor.mall.di.module.RegisterModule;
import com.obledor.mall.di.module.RegisterModule_ProvidePresenterFactory;
import com.obledor.mall.ui.login.RegisterPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects NewRegisterActivity and RegisterStepOneActivity with a RegisterPresenter from
 * RegisterModule.
 */
public final class DaggerRegisterComponent implements RegisterComponent {
  private Provider<RegisterPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseActivity<RegisterPresenter>>
      baseActivityInjector;

  private MembersInjector<com.obledor.mall.ui.login.NewRegisterActivity>
      activityInjector;

  private DaggerRegisterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first presenter, so if one component instance injects both activities,
    // they receive the same RegisterPresenter.
    this.presenter =
        DoubleCheck.provider(RegisterModule_ProvidePresenterFactory.create(builder.registerModule));

    this.baseActivityInjector =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.activityInjector = MembersInjectors.delegatingTo(baseActivityInjector);
  }

  @Override
  public void injectNewRegisterActivity(
      com.obledor.mall.ui.login.NewRegisterActivity activity) {
    activityInjector.injectMembers(activity);
  }

  @Override
  public void injectRegisterStepOneActivity(
      com.obledor.mall.ui.login.RegisterStepOneActivity activity) {
    // This compiles only because RegisterStepOneActivity is a BaseActivity<RegisterPresenter>. No
    // per-activity injector field exists for it, so the base injector is used directly.
    baseActivityInjector.injectMembers(activity);
  }

  
  public static final class Builder {
    private RegisterModule registerModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when registerModule was never called.
     */
    public RegisterComponent build() {
      if (registerModule == null) {
        throw new IllegalStateException("registerModule must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    /**
     * Null throws NullPointerException at once; calling this again replaces the module.
     */
    public Builder registerModule(RegisterModule registerModule) {
      if (registerModule == null) {
        throw new NullPointerException("registerModule");
      }
      this.registerModule = registerModule;
      return this;
    }
  }
}
