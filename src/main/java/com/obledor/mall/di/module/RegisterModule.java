/*
 * Dagger module that builds a RegisterPresenter around the view passed to its constructor;
 * ActivityScope means every injection through one component instance receives that same presenter.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.login.RegisterContract;
import com.obledor.mall.ui.login.RegisterPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class RegisterModule {

    public final RegisterContract.View2 view;

    public RegisterModule(RegisterContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public RegisterPresenter providePresenter() {
        return new RegisterPresenter(this.view);
    }

}
