/*
 * Provides the UserDataDao by handing DaoModule the KingfisherDatabase read from databaseProvider
 * on every get().
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideUserDataDaoFactory implements Factory<UserDataDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideUserDataDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDataDao get() {
    return provideUserDataDao(databaseProvider.get());
  }

  /**
   * Each call makes a new factory around the given provider.
   */
  public static DaoModule_ProvideUserDataDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideUserDataDaoFactory(databaseProvider);
  }

  /**
   * Works without a factory instance; a null DAO throws a NullPointerException here.
   */
  public static UserDataDao provideUserDataDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideUserDataDao(database));
  }
}
