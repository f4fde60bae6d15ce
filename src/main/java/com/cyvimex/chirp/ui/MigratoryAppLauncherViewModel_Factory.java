/*
 * Builds MigratoryAppLauncherViewModel objects for Dagger from two providers: an on-launch app
 * migrator and an app config repository. The factory keeps both providers from create(). Each
 * get() pulls fresh values from them and hands them to the constructor, so every call yields a
 * separate view model.
 */
package com.cyvimex.chirp.ui;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.OnLaunchAppMigrator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MigratoryAppLauncherViewModel_Factory implements Factory<MigratoryAppLauncherViewModel> {
  private final Provider<OnLaunchAppMigrator> onLaunchMigratorProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private MigratoryAppLauncherViewModel_Factory(
      Provider<OnLaunchAppMigrator> onLaunchMigratorProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.onLaunchMigratorProvider = onLaunchMigratorProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public MigratoryAppLauncherViewModel get() {
    // The migrator is fetched before the config repository, matching the constructor's parameter
    // order. Whether calls share those objects depends on the providers' scoping.
    return newInstance(onLaunchMigratorProvider.get(), appConfigRepositoryProvider.get());
  }

  public static MigratoryAppLauncherViewModel_Factory create(
      Provider<OnLaunchAppMigrator> onLaunchMigratorProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new MigratoryAppLauncherViewModel_Factory(onLaunchMigratorProvider, appConfigRepositoryProvider);
  }

  public static MigratoryAppLauncherViewModel newInstance(OnLaunchAppMigrator onLaunchMigrator,
      AppConfigRepository appConfigRepository) {
    // Static path that bypasses the providers for callers that already hold both dependencies.
    return new MigratoryAppLauncherViewModel(onLaunchMigrator, appConfigRepository);
  }
}
