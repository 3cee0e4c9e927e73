/*
 * Dagger module that builds a RedPacketPresenter around the view passed to its constructor;
 * FragmentScope makes each component instance create it once and then reuse it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.my.RedPacketContract;
import com.obledor.mall.ui.my.RedPacketPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class RedPacketModule {

    public final RedPacketContract.View2 view;

    public RedPacketModule(RedPacketContract.View2 view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    public RedPacketPresenter providePresenter(){
        return new RedPacketPresenter(view);
    }
}
