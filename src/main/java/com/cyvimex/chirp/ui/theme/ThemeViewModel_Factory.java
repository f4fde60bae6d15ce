/*
 * Builds a ThemeViewModel for Dagger. create wraps an AppConfigRepository provider, and each get
 * call pulls a repository from it and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.cyvimex.chirp.ui.theme;

import com.cyvimex.chirp.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThemeViewModel_Factory implements Factory<ThemeViewModel> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private ThemeViewModel_Factory(Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public ThemeViewModel get() {
    // Every call builds a new view model, because no instance is cached in this factory.
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static ThemeViewModel_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new ThemeViewModel_Factory(appConfigRepositoryProvider);
  }

  public static ThemeViewModel newInstance(AppConfigRepository appConfigRepository) {
    return new ThemeViewModel(appConfigRepository);
  }
}
