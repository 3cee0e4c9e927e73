/*
 * Dagger component that injects a HomeFragment from HomeFrgModule bindings, keeping one
 * HomePresenter for each component instance.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.HomeFrgModule;
import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.main.HomeFragment;

import dagger.Component;

@FragmentScope
@Component(modules = HomeFrgModule.class)
public interface HomeFrgComponent {

    void injectHomeFragment(HomeFragment homeFragment);

}
