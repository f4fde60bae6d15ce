/*
 * Provides the TagDao: each get() passes the database from databaseProvider to
 * DaoModule.provideTagDao.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideTagDaoFactory implements Factory<TagDao> {
  /**
   * Kept as a provider so the database is looked up on each call.
   */
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideTagDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TagDao get() {
    return provideTagDao(databaseProvider.get());
  }

  public static DaoModule_ProvideTagDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideTagDaoFactory(databaseProvider);
  }

  /**
   * Callable with a database already at hand; a null DAO from DaoModule throws a
   * NullPointerException rather than being injected.
   */
  public static TagDao provideTagDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideTagDao(database));
  }
}
