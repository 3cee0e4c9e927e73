/*
 * Dagger module that builds a MainPresenter around the view passed to its constructor;
 * ActivityScope makes each component instance create it once and reuse it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.main.MainContract;
import com.obledor.mall.ui.main.MainPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {

    public final MainContract.View2 view;

    public MainModule(MainContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MainPresenter providePresenter() {
        return new MainPresenter(this.view);
    }

}
