/*
 * Dagger module that builds a LoginPresenter around the view passed to its constructor;
 * ActivityScope makes each component instance create it once and then reuse it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.login.LoginContract;
import com.obledor.mall.ui.login.LoginPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {

    public final LoginContract.View2 view;

    public LoginModule(LoginContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public LoginPresenter providePresenter() {
        return new LoginPresenter(this.view);
    }

}
