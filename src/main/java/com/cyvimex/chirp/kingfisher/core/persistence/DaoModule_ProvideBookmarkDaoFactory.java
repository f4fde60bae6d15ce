/*
 * Provides the BookmarkDao: get() takes the database from databaseProvider and passes it to
 * DaoModule, which returns the DAO.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideBookmarkDaoFactory implements Factory<BookmarkDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideBookmarkDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookmarkDao get() {
    return provideBookmarkDao(databaseProvider.get());
  }

  /**
   * Each call builds a new factory that holds the given provider; the database is read only when
   * get() runs.
   */
  public static DaoModule_ProvideBookmarkDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideBookmarkDaoFactory(databaseProvider);
  }

  /**
   * A null DAO is rejected with a NullPointerException.
   */
  public static BookmarkDao provideBookmarkDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideBookmarkDao(database));
  }
}
