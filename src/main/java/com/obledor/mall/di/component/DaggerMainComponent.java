/*
 * Assembles the Dagger wiring for MainActivity. build checks that a MainModule was given to the
 * Builder. initialize then derives a caching MainPresenter provider and feeds it into a
 * BaseActivity injector, which the MainActivity injector delegates to. Injection goes only through
 * injectMainActivity.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseActivity_MembersInjector;
import com.obledor.mall.di.module.MainModule;
import com.obledor.mall.di.module.MainModule_ProvidePresenterFactory;
import com.obledor.mall.ui.main.MainPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects MainActivity with a MainPresenter from MainModule through the BaseActivity injector.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<MainPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseActivity<MainPresenter>>
      baseActivityInjector;

  private MembersInjector<com.obledor.mall.ui.main.MainActivity> activityInjector;

  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must come before the injector setup, which captures this provider. DoubleCheck makes every
    // activity injected by this instance share one presenter.
    this.presenter =
        DoubleCheck.provider(MainModule_ProvidePresenterFactory.create(builder.mainModule));

    this.baseActivityInjector =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), presenter);

    // delegatingTo lets the BaseActivity<MainPresenter> injector accept a MainActivity, so only
    // the base class's members are injected.
    this.activityInjector = MembersInjectors.delegatingTo(baseActivityInjector);
  }

  @Override
  public void injectMainActivity(com.obledor.mall.ui.main.MainActivity activity) {
    activityInjector.injectMembers(activity);
  }

  
  public static final class Builder {
    private MainModule mainModule;

    private Builder() {}

    /**
     * Throws IllegalStateException unless mainModule was called earlier.
     */
    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException("mainModule must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * Null fails here with NullPointerException instead of later in build.
     */
    public Builder mainModule(MainModule mainModule) {
      if (mainModule == null) {
        throw new NullPointerException("mainModule");
      }
      this.mainModule = mainModule;
      return this;
    }
  }
}
