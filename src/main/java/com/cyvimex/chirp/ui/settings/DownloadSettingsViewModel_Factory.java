/*
 * Builds DownloadSettingsViewModel instances for Dagger: get() pulls an AppConfigRepository from
 * the held provider on each call and hands it to newInstance, which runs the constructor.
 */
package com.cyvimex.chirp.ui.settings;

import com.cyvimex.chirp.AppConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadSettingsViewModel_Factory implements Factory<DownloadSettingsViewModel> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public DownloadSettingsViewModel_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public DownloadSettingsViewModel get() {
    // The repository is fetched on every get(), so whether instances share one depends on the
    // scope of the binding behind the provider.
    return newInstance(appConfigRepositoryProvider.get());
  }

  public static DownloadSettingsViewModel_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new DownloadSettingsViewModel_Factory(appConfigRepositoryProvider);
  }

  public static DownloadSettingsViewModel newInstance(AppConfigRepository appConfigRepository) {
    return new DownloadSettingsViewModel(appConfigRepository);
  }
}
