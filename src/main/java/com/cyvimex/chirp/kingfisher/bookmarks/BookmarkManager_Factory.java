/*
 * Constructs BookmarkManager objects from a BookmarkDao, the KingfisherPelderaApi, a
 * BookmarkEventRepository and a NetworkRepository. The factory holds four providers, and get()
 * resolves each once, in constructor order, before passing the results to newInstance, which calls
 * the BookmarkManager constructor. Because the providers are only queried in get(), building the
 * factory does not build a KingfisherPelderaApi or any other dependency.
 */
package com.cyvimex.chirp.kingfisher.bookmarks;

import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BookmarkManager_Factory implements Factory<BookmarkManager> {
  private final Provider<BookmarkDao> bookmarkDaoProvider;

  private final Provider<KingfisherPelderaApi> pelderaApiProvider;

  private final Provider<BookmarkEventRepository> bookmarkEventRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private BookmarkManager_Factory(Provider<BookmarkDao> bookmarkDaoProvider,
      Provider<KingfisherPelderaApi> pelderaApiProvider,
      Provider<BookmarkEventRepository> bookmarkEventRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    this.pelderaApiProvider = pelderaApiProvider;
    this.bookmarkEventRepositoryProvider = bookmarkEventRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  /**
   * Every call returns a new BookmarkManager; whether dependencies are reused across calls is
   * decided by the providers, not here.
   */
  @Override
  public BookmarkManager get() {
    return newInstance(bookmarkDaoProvider.get(), pelderaApiProvider.get(), bookmarkEventRepositoryProvider.get(), networkRepositoryProvider.get());
  }

  public static BookmarkManager_Factory create(Provider<BookmarkDao> bookmarkDaoProvider,
      Provider<KingfisherPelderaApi> pelderaApiProvider,
      Provider<BookmarkEventRepository> bookmarkEventRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new BookmarkManager_Factory(bookmarkDaoProvider, pelderaApiProvider, bookmarkEventRepositoryProvider, networkRepositoryProvider);
  }

  /**
   * Lets callers pass ready dependencies directly, bypassing the providers.
   */
  public static BookmarkManager newInstance(BookmarkDao bookmarkDao,
      KingfisherPelderaApi pelderaApi, BookmarkEventRepository bookmarkEventRepository,
      NetworkRepository networkRepository) {
    return new BookmarkManager(bookmarkDao, pelderaApi, bookmarkEventRepository, networkRepository);
  }
}
