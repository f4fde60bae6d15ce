/*
 * Provides the PositionUpdateDao by forwarding the database from databaseProvider to DaoModule
 * each time get() is called.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.kingfisher.PositionUpdateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvidePositionUpdateDaoFactory implements Factory<PositionUpdateDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvidePositionUpdateDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database is fetched here, not in the constructor, so the provider is not read until a DAO
   * is needed.
   */
  @Override
  public PositionUpdateDao get() {
    return providePositionUpdateDao(databaseProvider.get());
  }

  public static DaoModule_ProvidePositionUpdateDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvidePositionUpdateDaoFactory(databaseProvider);
  }

  /**
   * Throws a NullPointerException on a null DAO.
   */
  public static PositionUpdateDao providePositionUpdateDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providePositionUpdateDao(database));
  }
}
