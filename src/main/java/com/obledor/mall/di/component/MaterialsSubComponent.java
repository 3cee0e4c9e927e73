/*
 * Dagger component that injects a MaterialSubFragment from MaterialSubModule, whose
 * fragment-scoped binding gives one OpenSelfPresenter for each component instance.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.MaterialSubModule;
import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.openself.MaterialSubFragment;

import dagger.Component;

@FragmentScope
@Component(modules = MaterialSubModule.class)
public interface MaterialsSubComponent {

    void injectMaterialSubFragment(MaterialSubFragment materialSubFragment);

}
