/*
 * Wires MsgCenteFragment for injection. A MsgCenterModule set on the Builder becomes a caching
 * MsgPresenter provider, the BaseFragment injector is built around it, and the fragment injector
 * forwards to that base injector. Without the module, build throws, so no half-initialized
 * component is returned.
 */
package com.obledor.mall.di.component;

import com.obledor.mall.base.BaseFragment_MembersInjector;
import com.obledor.mall.di.module.MsgCenterModule;
import com.obledor.mall.di.module.MsgCenterModule_ProvidePresenterFactory;
import com.obledor.mall.ui.msg.MsgPresenter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerMsgCenterComponent implements MsgCenterComponent {
  private Provider<MsgPresenter> presenter;

  private MembersInjector<com.obledor.mall.base.BaseFragment<MsgPresenter>>
      baseFragmentInjector;

  private MembersInjector<com.obledor.mall.ui.msg.MsgCenteFragment> fragmentInjector;

  private DaggerMsgCenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Comes before the injectors that capture it. DoubleCheck keeps the first presenter, so one
    // component hands the same presenter to every fragment it injects.
    this.presenter =
        DoubleCheck.provider(MsgCenterModule_ProvidePresenterFactory.create(builder.msgCenterModule));

    this.baseFragmentInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.noOp(), presenter);

    this.fragmentInjector = MembersInjectors.delegatingTo(baseFragmentInjector);
  }

  @Override
  public void injectMsgCenteFragment(com.obledor.mall.ui.msg.MsgCenteFragment fragment) {
    // Only the members handled by the BaseFragment injector are set, through the forwarding chain.
    fragmentInjector.injectMembers(fragment);
  }

  
  public static final class Builder {
    private MsgCenterModule msgCenterModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when msgCenterModule was never called.
     */
    public MsgCenterComponent build() {
      if (msgCenterModule == null) {
        throw new IllegalStateException("msgCenterModule must be set");
      }
      return new DaggerMsgCenterComponent(this);
    }

    /**
     * Null is rejected immediately with NullPointerException; a repeat call replaces the module.
     */
    public Builder msgCenterModule(MsgCenterModule msgCenterModule) {
      if (msgCenterModule == null) {
        throw new NullPointerException("msgCenterModule");
      }
      this.msgCenterModule = msgCenterModule;
      return this;
    }
  }
}
