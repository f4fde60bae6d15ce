/*
 * Supplies the AppConfigDao for injection: each get() passes the KingfisherDatabase from its
 * provider to DaoModule.provideAppConfigDao.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.AppConfigDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideAppConfigDaoFactory implements Factory<AppConfigDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideAppConfigDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AppConfigDao get() {
    return provideAppConfigDao(databaseProvider.get());
  }

  public static DaoModule_ProvideAppConfigDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideAppConfigDaoFactory(databaseProvider);
  }

  /**
   * Callable without a factory when a database is already at hand; a null from DaoModule throws a
   * NullPointerException here instead of reaching the injected code.
   */
  public static AppConfigDao provideAppConfigDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideAppConfigDao(database));
  }
}
