/*
 * Dagger module that builds a HomePresenter around the view passed to its constructor;
 * FragmentScope makes each component instance create it once and reuse it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.main.HomeContract;
import com.obledor.mall.ui.main.HomePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeFrgModule {

    public final HomeContract.View2 view;

    public HomeFrgModule(HomeContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    public HomePresenter providePresenter(){
        return new HomePresenter(view);
    }
}
