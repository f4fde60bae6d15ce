/*
 * Provides the RemoteFeatureSwitchDao by passing the KingfisherDatabase that databaseProvider
 * returns to DaoModule.provideRemoteFeatureSwitchDao.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.peldera.RemoteFeatureSwitchDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideRemoteFeatureSwitchDaoFactory implements Factory<RemoteFeatureSwitchDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideRemoteFeatureSwitchDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RemoteFeatureSwitchDao get() {
    return provideRemoteFeatureSwitchDao(databaseProvider.get());
  }

  /**
   * Returns a new factory on each call, each holding the given provider; the provider is not read
   * until get().
   */
  public static DaoModule_ProvideRemoteFeatureSwitchDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideRemoteFeatureSwitchDaoFactory(databaseProvider);
  }

  /**
   * Static entry that takes the database directly; checkNotNullFromProvides turns a null DAO into
   * a NullPointerException.
   */
  public static RemoteFeatureSwitchDao provideRemoteFeatureSwitchDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideRemoteFeatureSwitchDao(database));
  }
}
