/*
 * Provides the Dagger wiring for RetrievePasswordActivity, whose presenter type is
 * ResetPasswordPresenter. build checks that a RetrievePasswordModule was given to the Builder.
 * initialize then builds a caching presenter provider, a BaseActivity injector on top of it, and
 * an activity injector that forwards to that base injector. Each step uses the field assigned just
 * before it, so their order in initialize matters.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseActivity_MembersInjector;
import com.obledor.mall.di.module.RetrievePasswordModule;
import com.obledor.mall.di.module.RetrievePasswordModule_ProvidePresenterFactory;
import com.obledor.mall.ui.login.ResetPasswordPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerRetrievePasswordComponent
    implements RetrievePasswordComponent {
  private Provider<ResetPasswordPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseActivity<ResetPasswordPresenter>>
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

  private void initialize(final Builder builder) {

    // DoubleCheck calls the module factory once per component, so every later injection through
    // this instance gets the same presenter.
    this.presenter =
        DoubleCheck.provider(
            RetrievePasswordModule_ProvidePresenterFactory.create(
                builder.retrievePasswordModule));

    this.baseActivityInjector =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.activityInjector = MembersInjectors.delegatingTo(baseActivityInjector);
  }

  @Override
  public void injectRetrievePasswordActivity(
      com.obledor.mall.ui.login.RetrievePasswordActivity activity) {
    // Only the members the BaseActivity injector handles are set, since the activity injector just
    // forwards to it.
    activityInjector.injectMembers(activity);
  }

  
  public static final class Builder {
    private RetrievePasswordModule retrievePasswordModule;

    private Builder() {}

    /**
     * Throws IllegalStateException unless retrievePasswordModule was called earlier.
     */
    public RetrievePasswordComponent build() {
      if (retrievePasswordModule == null) {
        throw new IllegalStateException("retrievePasswordModule must be set");
      }
      return new DaggerRetrievePasswordComponent(this);
    }

    /**
     * Throws NullPointerException for null; a repeat call overwrites the stored module.
     */
    public Builder retrievePasswordModule(
        RetrievePasswordModule retrievePasswordModule) {
      if (retrievePasswordModule == null) {
        throw new NullPointerException("retrievePasswordModule");
      }
      this.retrievePasswordModule = retrievePasswordModule;
      return this;
    }
  }
}
