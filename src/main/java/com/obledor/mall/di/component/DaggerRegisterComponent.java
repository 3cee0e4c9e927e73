package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseActivity_MembersInjector;
import com.obledor.mall.di.module.RegisterModule;
import com.obledor.mall.di.module.RegisterModule_ProvidePresenterFactory;
import com.obledor.mall.ui.login.RegisterPresenter;

import dagger.MembersInjector;
import dagger.a.b_2;
import dagger.a.c_2;

import javax.inject.Provider;

/**
 * Injects NewRegisterActivity, not another register screen, with a RegisterPresenter from
 * RegisterModule.
 */
public final class DaggerRegisterComponent implements RegisterComponent {
  private Provider<RegisterPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseActivity2<RegisterPresenter>>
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

  /**
   * presenter comes first; the base-activity injector is created from it and would get null
   * otherwise.
   */
  private void initialize(final Builder builder) {

    this.presenter =
        c_2.a(RegisterModule_ProvidePresenterFactory.create(builder.registerModule));

    this.baseActivityInjector =
        BaseActivity_MembersInjector.create(b_2.Hp(), presenter);

    // The NewRegisterActivity injector is built from the base injector.
    this.activityInjector = b_2.a(baseActivityInjector);
  }

  @Override
  public void injectNewRegisterActivity(
      com.obledor.mall.ui.login.NewRegisterActivity activity) {
    activityInjector.injectMembers(activity);
  }

  
  public static final class Builder {
    private RegisterModule registerModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when setRegisterModule was never called.
     */
    public RegisterComponent build() {
      if (registerModule == null) {
        throw new IllegalStateException("registerModule must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    /**
     * Null throws NullPointerException immediately.
     */
    public Builder setRegisterModule(RegisterModule registerModule) {
      if (registerModule == null) {
        throw new NullPointerException("registerModule");
      }
      this.registerModule = registerModule;
      return this;
    }
  }
}
