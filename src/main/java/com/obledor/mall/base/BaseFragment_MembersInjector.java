/*
 * Dagger members injector for BaseFragment: it runs the RxFragment injector on the instance, then
 * sets the presenter from the provider. create builds one from both dependencies.
 */
package com.obledor.mall.base;

import com.trello.rxlifecycle.components.support.RxFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class BaseFragment_MembersInjector<T extends BasePresenter>
    implements MembersInjector<BaseFragment<T>> {
  private final MembersInjector<RxFragment> fragmentInjector; 
  private final Provider<T> presenterProvider;

  public BaseFragment_MembersInjector(MembersInjector<RxFragment> fragmentInjector,
      Provider<T> presenterProvider) {
    // Both must be non-null; the asserts enforce this only when assertions are enabled.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector; 
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(
      MembersInjector<RxFragment> fragmentInjector, 
      Provider<T> presenterProvider) {
 
    return new BaseFragment_MembersInjector<T>(fragmentInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    // A null target is rejected with NullPointerException rather than injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
     
      // Base-class members come first, then this class's presenter field.
      fragmentInjector.injectMembers(instance); 
      instance.presenter = presenterProvider.get();
    }
  }
}
