/*
 * Dagger component that injects a RetrievePasswordActivity using RetrievePasswordModule, whose
 * ActivityScope provider yields one ResetPasswordPresenter for each component instance.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.RetrievePasswordModule;
import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.login.RetrievePasswordActivity;

import dagger.Component;

@ActivityScope
@Component(modules = RetrievePasswordModule.class)
public interface RetrievePasswordComponent {

    void injectRetrievePasswordActivity(RetrievePasswordActivity retrievePasswordActivity);

}
