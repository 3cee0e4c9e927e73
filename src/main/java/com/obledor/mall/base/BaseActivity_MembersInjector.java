/*
 * Injects the presenter into a BaseActivity for Dagger: the superclass injector runs first, then
 * the presenter field is filled from the provider. Instances come from create and keep both
 * dependencies for reuse across calls.
 */
package com.obledor.mall.base;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class BaseActivity_MembersInjector<T extends BasePresenter>
    implements MembersInjector<BaseActivity<T>> {
  private final MembersInjector<com.trello.rxlifecycle.components.support.RxAppCompatActivity> activityInjector; 
  private final Provider<T> presenterProvider;

  public BaseActivity_MembersInjector(MembersInjector<com.trello.rxlifecycle.components.support.RxAppCompatActivity> activityInjector,
      Provider<T> presenterProvider) {
    // Both arguments must be non-null; these asserts check that only when Java assertions are
    // enabled.
    assert activityInjector != null;
    this.activityInjector = activityInjector; 
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends BasePresenter> MembersInjector<BaseActivity<T>> create(MembersInjector<com.trello.rxlifecycle.components.support.RxAppCompatActivity> activityInjector, Provider<T> presenterProvider) {
 
    return new BaseActivity_MembersInjector<T>(activityInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
     
      // Superclass members go first, so the activity's base fields are set before the presenter.
      activityInjector.injectMembers(instance); 
      instance.presenter = presenterProvider.get();
    }
  }
}
