/*
 * Provides the BookmarkEventDao, whose getAndLockReadyEvents hands out pending bookmark events, by
 * asking DaoModule for it with the KingfisherDatabase read from databaseProvider.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaoModule_ProvideBookmarkEventDaoFactory implements Factory<BookmarkEventDao> {
  private final Provider<KingfisherDatabase> databaseProvider;

  private DaoModule_ProvideBookmarkEventDaoFactory(Provider<KingfisherDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookmarkEventDao get() {
    return provideBookmarkEventDao(databaseProvider.get());
  }

  public static DaoModule_ProvideBookmarkEventDaoFactory create(Provider<KingfisherDatabase> databaseProvider) {
    return new DaoModule_ProvideBookmarkEventDaoFactory(databaseProvider);
  }

  /**
   * Static path for a caller that already has the database; checkNotNullFromProvides throws a
   * NullPointerException if DaoModule returns null.
   */
  public static BookmarkEventDao provideBookmarkEventDao(KingfisherDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideBookmarkEventDao(database));
  }
}
