/*
 * Builds the application-level Dagger component. The Builder collects an AppModule and build
 * checks that it is present. The constructor then hands the builder to initialize, which wraps the
 * module's context factory in a caching provider. The Builder is the only way in, since both
 * constructors are private.
 */
package com.obledor.mall.di.component;

import android.content.Context;

import com.obledor.mall.di.module.AppModule;
import com.obledor.mall.di.module.AppModule_ProvideApplicationContextFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> appContext;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck makes the module's context factory run at most once per component, and later get
    // calls return the cached Context.
    this.appContext =
        DoubleCheck.provider(
            AppModule_ProvideApplicationContextFactory.create(builder.appModule));
  }

  
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Fails fast when appModule was never called, so initialize never sees a null module.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
