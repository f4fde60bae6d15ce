/*
 * Builds DarkModeViewModel for Dagger from one AppConfigRepository provider. create wraps the
 * provider, and each get() reads the provider once and passes the value to newInstance, which
 * calls the constructor. Callers that already hold a repository can use newInstance directly.
 */
package com.cyvimex.chirp.ui.settings;

import com.cyvimex.chirp.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DarkModeViewModel_Factory implements Factory<DarkModeViewModel> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  // Private, so factories come only from create. A null provider is not rejected here and fails
  // later on get().
  private DarkModeViewModel_Factory(Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public DarkModeViewModel get() {
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static DarkModeViewModel_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new DarkModeViewModel_Factory(appConfigRepositoryProvider);
  }

  public static DarkModeViewModel newInstance(AppConfigRepository appConfigRepository) {
    return new DarkModeViewModel(appConfigRepository);
  }
}
