/*
 * Builds OnLaunchAppMigrator from a database, a data importer and an events migrator. get()
 * resolves all three providers on each call and passes the results to newInstance, which calls the
 * constructor. Nothing is cached here, so repeated get() calls create separate migrators, even
 * when the providers return shared objects. newInstance can also be called with ready-made
 * arguments, skipping the providers entirely.
 */
package com.cyvimex.chirp;

import com.cyvimex.chirp.appsflyer.AppsFlyerReduxEventsMigrator;
import com.cyvimex.chirp.kingfisher.ReduxAudiobookDataImporter;
import com.cyvimex.chirp.kingfisher.core.persistence.KingfisherDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OnLaunchAppMigrator_Factory implements Factory<OnLaunchAppMigrator> {
  // Each provider is asked for its value only inside get(), never in the constructor or in create.
  private final Provider<KingfisherDatabase> dbProvider;

  private final Provider<ReduxAudiobookDataImporter> reduxAudiobookDataImporterProvider;

  private final Provider<AppsFlyerReduxEventsMigrator> appsFlyerReduxEventsMigratorProvider;

  private OnLaunchAppMigrator_Factory(Provider<KingfisherDatabase> dbProvider,
      Provider<ReduxAudiobookDataImporter> reduxAudiobookDataImporterProvider,
      Provider<AppsFlyerReduxEventsMigrator> appsFlyerReduxEventsMigratorProvider) {
    this.dbProvider = dbProvider;
    this.reduxAudiobookDataImporterProvider = reduxAudiobookDataImporterProvider;
    this.appsFlyerReduxEventsMigratorProvider = appsFlyerReduxEventsMigratorProvider;
  }

  @Override
  public OnLaunchAppMigrator get() {
    // The arguments are evaluated left to right, so the database is resolved first, then the
    // importer, then the events migrator.
    return newInstance(dbProvider.get(), reduxAudiobookDataImporterProvider.get(), appsFlyerReduxEventsMigratorProvider.get());
  }

  public static OnLaunchAppMigrator_Factory create(Provider<KingfisherDatabase> dbProvider,
      Provider<ReduxAudiobookDataImporter> reduxAudiobookDataImporterProvider,
      Provider<AppsFlyerReduxEventsMigrator> appsFlyerReduxEventsMigratorProvider) {
    // The only way to construct this factory, since the constructor is private.
    return new OnLaunchAppMigrator_Factory(dbProvider, reduxAudiobookDataImporterProvider, appsFlyerReduxEventsMigratorProvider);
  }

  public static OnLaunchAppMigrator newInstance(KingfisherDatabase db,
      ReduxAudiobookDataImporter reduxAudiobookDataImporter,
      AppsFlyerReduxEventsMigrator appsFlyerReduxEventsMigrator) {
    return new OnLaunchAppMigrator(db, reduxAudiobookDataImporter, appsFlyerReduxEventsMigrator);
  }
}
