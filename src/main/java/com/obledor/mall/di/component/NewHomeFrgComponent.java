/*
 * Dagger component that injects a NewHomeFragment from NewHomeFrgModule bindings, which supply a
 * fragment-scoped NewHomePresenter.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.NewHomeFrgModule;
import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.main.NewHomeFragment;

import dagger.Component;

@FragmentScope
@Component(modules = NewHomeFrgModule.class)
public interface NewHomeFrgComponent {

    void injectNewHomeFragment(NewHomeFragment newHomeFragment);

}
