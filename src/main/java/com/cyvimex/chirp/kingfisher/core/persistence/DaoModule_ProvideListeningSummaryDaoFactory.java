/*
 * Provides the ListeningSummaryDao from the KingfisherDatabase, which is fetched from
 * databaseProvider at each get() and passed to DaoModule.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.kingfisher.ListeningSummaryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds no state beyond the provider, so one factory can serve any number of get() calls.
 */
public final class DaoModule_ProvideListeningSummaryDaoFactory implements Factory<ListeningSummaryDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideListeningSummaryDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ListeningSummaryDao get() {
    return provideListeningSummaryDao(databaseProvider.get());
  }

  public static DaoModule_ProvideListeningSummaryDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideListeningSummaryDaoFactory(databaseProvider);
  }

  /**
   * Usable without a factory when the caller already has the database; a null DAO throws a
   * NullPointerException.
   */
  public static ListeningSummaryDao provideListeningSummaryDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideListeningSummaryDao(database));
  }
}
