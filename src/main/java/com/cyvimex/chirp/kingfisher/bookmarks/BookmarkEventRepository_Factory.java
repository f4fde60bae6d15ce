/*
 * Produces BookmarkEventRepository instances around a BookmarkEventDao. create() stores the DAO
 * provider, and each get() pulls a DAO from it and passes it to newInstance, which calls the
 * repository constructor.
 */
package com.cyvimex.chirp.kingfisher.bookmarks;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BookmarkEventRepository_Factory implements Factory<BookmarkEventRepository> {
  private final Provider<BookmarkEventDao> daoProvider;

  private BookmarkEventRepository_Factory(Provider<BookmarkEventDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public BookmarkEventRepository get() {
    return newInstance(daoProvider.get());
  }

  public static BookmarkEventRepository_Factory create(Provider<BookmarkEventDao> daoProvider) {
    return new BookmarkEventRepository_Factory(daoProvider);
  }

  public static BookmarkEventRepository newInstance(BookmarkEventDao dao) {
    return new BookmarkEventRepository(dao);
  }
}
