/*
 * Holds the Dagger wiring for the handwriting screen: the Builder must be given a HandWriteModule,
 * and build refuses to construct the component otherwise. initialize derives a cached presenter
 * provider and two injectors from the module, in dependency order. Each component instance keeps
 * its own presenter cache, so activities injected by separate builds get separate presenters.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseActivity_MembersInjector;
import com.obledor.mall.di.module.HandWriteModule;
import com.obledor.mall.di.module.HandWriteModule_ProvidePresenterFactory;
import com.obledor.mall.ui.write.HandWritePresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects HandWrittenActivity with a presenter from HandWriteModule through the BaseActivity
 * injector.
 */
public final class DaggerHandWriteCompomemt implements HandWriteCompomemt {
  private Provider<HandWritePresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseActivity<HandWritePresenter>>
      baseActivityInjector;

  private MembersInjector<com.obledor.mall.ui.write.HandWrittenActivity> activityInjector;

  private DaggerHandWriteCompomemt(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This is assigned before the injectors because BaseActivity_MembersInjector.create receives
    // this field's current value. DoubleCheck then returns the same presenter on every get.
    this.presenter =
        DoubleCheck.provider(
            HandWriteModule_ProvidePresenterFactory.create(builder.handWriteModule));

    this.baseActivityInjector =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.activityInjector = MembersInjectors.delegatingTo(baseActivityInjector);
  }

  @Override
  public void injectHandWrittenActivity(
      com.obledor.mall.ui.write.HandWrittenActivity activity) {
    activityInjector.injectMembers(activity);
  }

  
  public static final class Builder {
    private HandWriteModule handWriteModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when handWriteModule was never called; a second call to that
     * setter simply replaces the earlier module.
     */
    public HandWriteCompomemt build() {
      if (handWriteModule == null) {
        throw new IllegalStateException("handWriteModule must be set");
      }
      return new DaggerHandWriteCompomemt(this);
    }

    public Builder handWriteModule(HandWriteModule handWriteModule) {
      if (handWriteModule == null) {
        throw new NullPointerException("handWriteModule");
      }
      this.handWriteModule = handWriteModule;
      return this;
    }
  }
}
