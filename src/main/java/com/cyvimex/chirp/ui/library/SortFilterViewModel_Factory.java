/*
 * Builds SortFilterViewModel from a single AppConfigRepository provider. create stores the
 * provider, and each get call resolves it afresh and passes the value through newInstance to the
 * constructor.
 */
package com.cyvimex.chirp.ui.library;

import com.cyvimex.chirp.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SortFilterViewModel_Factory implements Factory<SortFilterViewModel> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private SortFilterViewModel_Factory(Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public SortFilterViewModel get() {
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static SortFilterViewModel_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new SortFilterViewModel_Factory(appConfigRepositoryProvider);
  }

  public static SortFilterViewModel newInstance(AppConfigRepository appConfigRepository) {
    return new SortFilterViewModel(appConfigRepository);
  }
}
