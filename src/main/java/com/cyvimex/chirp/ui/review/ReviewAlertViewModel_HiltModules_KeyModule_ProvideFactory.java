/*
 * Supplies the Boolean KeyModule entry for ReviewAlertViewModel as a Dagger factory. create always
 * returns one shared instance, and get() boxes the value from KeyModule.provide, which is always
 * true.
 */
package com.cyvimex.chirp.ui.review;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReviewAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReviewAlertViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReviewAlertViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built when create() first touches this class.
  private static final class InstanceHolder {
    static final ReviewAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReviewAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
