/*
 * Declares the application-wide singleton Dagger component built from AppModule, with no injection
 * methods.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
}
