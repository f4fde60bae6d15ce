/*
 * Provides the ListenedDayEventDao: get() reads the KingfisherDatabase from databaseProvider and
 * hands it to DaoModule.provideListenedDayEventDao.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.kingfisher.ListenedDayEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideListenedDayEventDaoFactory implements Factory<ListenedDayEventDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideListenedDayEventDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ListenedDayEventDao get() {
    return provideListenedDayEventDao(databaseProvider.get());
  }

  /**
   * Builds a fresh factory on each call around the given provider, so two calls give two factories
   * that share that provider.
   */
  public static DaoModule_ProvideListenedDayEventDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideListenedDayEventDaoFactory(databaseProvider);
  }

  /**
   * A null from DaoModule ends in a NullPointerException.
   */
  public static ListenedDayEventDao provideListenedDayEventDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideListenedDayEventDao(database));
  }
}
