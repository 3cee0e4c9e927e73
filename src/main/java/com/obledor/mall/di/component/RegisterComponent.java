/*
 * Dagger component for two registration activities that both draw on RegisterModule; either inject
 * method can be called, and calls on the same instance share one RegisterPresenter.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.RegisterModule;
import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.login.NewRegisterActivity;
import com.obledor.mall.ui.login.RegisterStepOneActivity;

import dagger.Component;

@ActivityScope
@Component(modules = RegisterModule.class)
public interface RegisterComponent {

    void injectNewRegisterActivity(NewRegisterActivity newRegisterActivity);

    void injectRegisterStepOneActivity(RegisterStepOneActivity registerStepOneActivity);

}
