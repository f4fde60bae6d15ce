/*
 * Provides the ClientEventDao by passing the database taken from databaseProvider to DaoModule on
 * each get() call.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.tracking.ClientEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideClientEventDaoFactory implements Factory<ClientEventDao> {
  /**
   * Holds the provider rather than the database itself, so the database is fetched only when a DAO
   * is asked for.
   */
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideClientEventDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ClientEventDao get() {
    return provideClientEventDao(databaseProvider.get());
  }

  public static DaoModule_ProvideClientEventDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideClientEventDaoFactory(databaseProvider);
  }

  /**
   * A null result throws a NullPointerException.
   */
  public static ClientEventDao provideClientEventDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideClientEventDao(database));
  }
}
