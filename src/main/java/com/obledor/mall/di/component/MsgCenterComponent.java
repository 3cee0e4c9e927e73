/*
 * Dagger component that injects a MsgCenteFragment from MsgCenterModule bindings; its
 * ActivityScope matches the module's provider, giving one MsgPresenter per instance.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.MsgCenterModule;
import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.msg.MsgCenteFragment;

import dagger.Component;

@ActivityScope
@Component(modules = MsgCenterModule.class)
public interface MsgCenterComponent {

    void injectMsgCenteFragment(MsgCenteFragment msgCenteFragment);

}
