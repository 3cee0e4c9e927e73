/*
 * Dagger component for HandWrittenActivity whose ActivityScope matches HandWriteModule's provider,
 * so one component instance reuses a single HandWritePresenter.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.di.module.HandWriteModule;
import com.obledor.mall.di.scope.ActivityScope;
import com.obledor.mall.ui.write.HandWrittenActivity;

import dagger.Component;

@ActivityScope
@Component(modules = HandWriteModule.class)
public interface HandWriteCompomemt {

    void injectHandWrittenActivity(HandWrittenActivity handWrittenActivity);

}
