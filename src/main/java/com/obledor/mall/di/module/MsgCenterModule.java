/*
 * Dagger module that builds a MsgPresenter around the view passed to its constructor;
 * ActivityScope makes each component instance create it once and reuse it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.msg.MsgContract;
import com.obledor.mall.ui.msg.MsgPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class MsgCenterModule {

    public final MsgContract.View2 view;

    public MsgCenterModule(MsgContract.View2 view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MsgPresenter providePresenter(){
        return new MsgPresenter(view);
    }
}
