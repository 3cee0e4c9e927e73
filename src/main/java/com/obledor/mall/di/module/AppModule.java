/*
 * Dagger module that binds Context to the application context of the MallApplication it is built
 * with; as a Singleton binding, it needs a Singleton-scoped component.
 */
package com.obledor.mall.di.module;

import android.content.Context;

import com.obledor.mall.MallApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private final MallApplication application;

    public AppModule(MallApplication application) {
        this.application = application;
    }

    @Provides @Singleton
    Context provideApplicationContext(){
        return application.getApplicationContext();
    }

}
