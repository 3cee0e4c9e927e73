package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.main.TabContract;
import com.obledor.mall.ui.main.NewHomePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class NewHomeFrgModule {

    public final TabContract.View2 view;

    public NewHomeFrgModule(TabContract.View2 view) {
        this.view = view;
    }

    /**
     * One NewHomePresenter per NewHomeFrgComponent instance, wired to the view given to this module.
     */
    @FragmentScope
    @Provides
    public NewHomePresenter providePresenter(){
        return new NewHomePresenter(view);
    }
}
