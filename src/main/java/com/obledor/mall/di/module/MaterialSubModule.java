/*
 * Dagger module that builds an OpenSelfPresenter around the OpenSelfContract view passed to its
 * constructor; FragmentScope makes each component instance create it once and reuse it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.openself.OpenSelfContract;
import com.obledor.mall.ui.openself.OpenSelfPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class MaterialSubModule {

    public final OpenSelfContract.View2 view;

    public MaterialSubModule(OpenSelfContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    public OpenSelfPresenter providePresenter(){
        return new OpenSelfPresenter(view);
    }
}
