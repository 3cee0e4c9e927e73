package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseActivity_MembersInjector;
import com.obledor.mall.di.module.RetrievePasswordModule;
import com.obledor.mall.di.module.RetrievePasswordModule_ProvidePresenterFactory;
import com.obledor.mall.ui.login.ResetPasswordPresenter;

import dagger.MembersInjector;
import dagger.a.b_2;
import dagger.a.c_2;

import javax.inject.Provider;

/**
 * Injects RetrievePasswordActivity with a ResetPasswordPresenter. The presenter comes from
 * RetrievePasswordModule, so the reset and retrieve names refer to one screen.
 */
public final class DaggerRetrievePasswordComponent
    implements RetrievePasswordComponent {
  private Provider<ResetPasswordPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseActivity2<ResetPasswordPresenter>>
      baseActivityInjector;

  private MembersInjector<com.obledor.mall.ui.login.RetrievePasswordActivity>
      activityInjector;

  private DaggerRetrievePasswordComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: presenter must be set before the base injector is created from it.
   */
  private void initialize(final Builder builder) {

    this.presenter =
        c_2.a(
            RetrievePasswordModule_ProvidePresenterFactory.create(
                builder.retrievePasswordModule));

    this.baseActivityInjector =
        BaseActivity_MembersInjector.create(b_2.Hp(), presenter);

    // The RetrievePasswordActivity injector is built from the base injector.
    this.activityInjector = b_2.a(baseActivityInjector);
  }

  @Override
  public void injectRetrievePasswordActivity(
      com.obledor.mall.ui.login.RetrievePasswordActivity activity) {
    activityInjector.injectMembers(activity);
  }

  
  public static final class Builder {
    private RetrievePasswordModule retrievePasswordModule;

    private Builder() {}

    /**
     * Throws IllegalStateException unless setRetrievePasswordModule was called earlier.
     */
    public RetrievePasswordComponent build() {
      if (retrievePasswordModule == null) {
        throw new IllegalStateException("retrievePasswordModule must be set");
      }
      return new DaggerRetrievePasswordComponent(this);
    }

    /**
     * A null module throws NullPointerException here, so build only sees a real one.
     */
    public Builder setRetrievePasswordModule(
        RetrievePasswordModule retrievePasswordModule) {
      if (retrievePasswordModule == null) {
        throw new NullPointerException("retrievePasswordModule");
      }
      this.retrievePasswordModule = retrievePasswordModule;
      return this;
    }
  }
}
