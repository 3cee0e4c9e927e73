/*
 * Dagger component that injects a WebFragment from WebFrgModule bindings, keeping one
 * WebPagePresenter for each component instance.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.WebFrgModule;
import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.web.WebFragment;

import dagger.Component;

@FragmentScope
@Component(modules = WebFrgModule.class)
public interface WebFrgComponent {

    void injectWebFragment(WebFragment webFragment);

}
