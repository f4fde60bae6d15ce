/*
 * Provides the ListenedDayDao by asking DaoModule for it with the database that databaseProvider
 * supplies.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.kingfisher.ListenedDayDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideListenedDayDaoFactory implements Factory<ListenedDayDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideListenedDayDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Nothing is cached: every get() reads the provider and calls DaoModule once more.
   */
  @Override
  public ListenedDayDao get() {
    return provideListenedDayDao(databaseProvider.get());
  }

  public static DaoModule_ProvideListenedDayDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideListenedDayDaoFactory(databaseProvider);
  }

  /**
   * Rejects a null DAO with a NullPointerException before it can be injected.
   */
  public static ListenedDayDao provideListenedDayDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideListenedDayDao(database));
  }
}
