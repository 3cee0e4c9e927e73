/*
 * Dagger component that injects a MainActivity from MainModule bindings, keeping one MainPresenter
 * for each component instance.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.MainModule;
import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.main.MainActivity;

import dagger.Component;

@ActivityScope
@Component(modules = MainModule.class)
public interface MainComponent {

    void injectMainActivity(MainActivity mainActivity);

}
