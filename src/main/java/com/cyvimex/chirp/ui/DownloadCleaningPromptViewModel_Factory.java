/*
 * Builds DownloadCleaningPromptViewModel instances from an AppConfigRepository and a
 * KingfisherCoreBrokerRepository. create wraps one Dagger Provider for each. get resolves both on
 * every call and passes them to newInstance, which runs the constructor in that order. Each get
 * therefore returns a new view model, while how the repositories are shared is decided by their
 * own bindings.
 */
package com.cyvimex.chirp.ui;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadCleaningPromptViewModel_Factory implements Factory<DownloadCleaningPromptViewModel> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<KingfisherCoreBrokerRepository> kingfisherCoreBrokerRepositoryProvider;

  private DownloadCleaningPromptViewModel_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> kingfisherCoreBrokerRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.kingfisherCoreBrokerRepositoryProvider = kingfisherCoreBrokerRepositoryProvider;
  }

  @Override
  public DownloadCleaningPromptViewModel get() {
    // The app config provider is asked first. If it throws, the broker repository is never
    // requested.
    return newInstance(appConfigRepositoryProvider.get(), kingfisherCoreBrokerRepositoryProvider.get());
  }

  public static DownloadCleaningPromptViewModel_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> kingfisherCoreBrokerRepositoryProvider) {
    return new DownloadCleaningPromptViewModel_Factory(appConfigRepositoryProvider, kingfisherCoreBrokerRepositoryProvider);
  }

  /**
   * Callers holding both repositories can build the view model here directly, with no Provider
   * involved.
   */
  public static DownloadCleaningPromptViewModel newInstance(AppConfigRepository appConfigRepository,
      KingfisherCoreBrokerRepository kingfisherCoreBrokerRepository) {
    return new DownloadCleaningPromptViewModel(appConfigRepository, kingfisherCoreBrokerRepository);
  }
}
