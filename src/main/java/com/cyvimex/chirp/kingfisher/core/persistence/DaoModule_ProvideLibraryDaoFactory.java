/*
 * Provides the LibraryDao, which holds the catalogue queries over books, tracks and chapters, from
 * the KingfisherDatabase that databaseProvider returns.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideLibraryDaoFactory implements Factory<LibraryDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideLibraryDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Each get() reads the provider again and asks DaoModule for the DAO; no instance is kept here.
   */
  @Override
  public LibraryDao get() {
    return provideLibraryDao(databaseProvider.get());
  }

  public static DaoModule_ProvideLibraryDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideLibraryDaoFactory(databaseProvider);
  }

  public static LibraryDao provideLibraryDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideLibraryDao(database));
  }
}
