/*
 * Provides the AppsFlyerEventDao by passing the database from databaseProvider to
 * DaoModule.providesAppsFlyerEventDao on each get().
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.appsflyer.AppsFlyerEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvidesAppsFlyerEventDaoFactory implements Factory<AppsFlyerEventDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvidesAppsFlyerEventDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Reads the provider again on every call, so the DAO follows whatever database the provider
   * returns.
   */
  @Override
  public AppsFlyerEventDao get() {
    return providesAppsFlyerEventDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesAppsFlyerEventDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvidesAppsFlyerEventDaoFactory(databaseProvider);
  }

  /**
   * Static form for callers that already have a database; a null result throws a
   * NullPointerException.
   */
  public static AppsFlyerEventDao providesAppsFlyerEventDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesAppsFlyerEventDao(database));
  }
}
