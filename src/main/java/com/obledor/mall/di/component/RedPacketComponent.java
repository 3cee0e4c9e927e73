/*
 * Dagger component that injects a RedPacketFragment from RedPacketModule bindings, keeping one
 * RedPacketPresenter for each component instance.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.RedPacketModule;
import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.my.RedPacketFragment;

import dagger.Component;

@FragmentScope
@Component(modules = RedPacketModule.class)
public interface RedPacketComponent {

    void injectRedPacketFragment(RedPacketFragment redPacketFragment);

}
