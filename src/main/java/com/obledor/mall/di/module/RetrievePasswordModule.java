/*
 * Dagger module that builds a ResetPasswordPresenter around the ResetPasswordContract view passed
 * to its constructor; ActivityScope makes each component instance create it once and then reuse
 * it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.login.ResetPasswordContract;
import com.obledor.mall.ui.login.ResetPasswordPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class RetrievePasswordModule {

    public final ResetPasswordContract.View2 view;

    public RetrievePasswordModule(ResetPasswordContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ResetPasswordPresenter providePresenter(){
        return new ResetPasswordPresenter(view);
    }
}
