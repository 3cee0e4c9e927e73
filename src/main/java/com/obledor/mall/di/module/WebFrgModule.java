/*
 * Dagger module that builds a WebPagePresenter around the WebPageView passed to its constructor;
 * FragmentScope makes each component instance create it once and reuse it.
 */
package com.obledor.mall.di.module;

import com.obledor.mall.di.scope.FragmentScope;
import com.obledor.mall.ui.web.WebContract;
import com.obledor.mall.ui.web.WebPagePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class WebFrgModule {

    public final WebContract.WebPageView view;

    public WebFrgModule(WebContract.WebPageView view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    public WebPagePresenter providePresenter(){
        return new WebPagePresenter(view);
    }
}
