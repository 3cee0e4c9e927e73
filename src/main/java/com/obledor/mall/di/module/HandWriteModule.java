/*
 * Dagger module that builds a HandWritePresenter around the view passed to its constructor;
 * ActivityScope makes each component instance create it once and then reuse it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.write.HandWriteContract;
import com.obledor.mall.ui.write.HandWritePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class HandWriteModule {

    public final HandWriteContract.View2 view;

    public HandWriteModule(HandWriteContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HandWritePresenter providePresenter(){
        return new HandWritePresenter(view);
    }
}
