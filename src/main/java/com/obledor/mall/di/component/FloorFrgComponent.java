/*
 * Dagger component for FloorFragment that takes its bindings from FloorFrgModule;
 * injectFloorFragment fills the fragment's injected members from them.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.FloorFrgModule;
import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.main.FloorFragment;

import dagger.Component;

@FragmentScope
@Component(modules = FloorFrgModule.class)
public interface FloorFrgComponent {

    void injectFloorFragment(FloorFragment floorFragment);

}
