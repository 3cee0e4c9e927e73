/*
 * Dagger module that builds a FloorPresenter around the view passed to its constructor;
 * FragmentScope makes each component instance create it once and then reuse it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.main.FloorContract;
import com.obledor.mall.ui.main.FloorPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class FloorFrgModule {

    public final FloorContract.View2 view;

    public FloorFrgModule(FloorContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    public FloorPresenter providePresenter(){
        return new FloorPresenter(view);
    }
}
