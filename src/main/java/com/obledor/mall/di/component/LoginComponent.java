/*
 * Dagger component that injects a LoginActivity from LoginModule bindings, keeping one
 * LoginPresenter for each component instance.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.LoginModule;
import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.login.LoginActivity;

import dagger.Component;

@ActivityScope
@Component(modules = LoginModule.class)
public interface LoginComponent {

    void injectLoginActivity(LoginActivity loginActivity);

}
