/*
 * Dagger factory that builds BookmarkViewModel from four dependencies: the bookmark manager, the
 * bookmark DAO, the library DAO and the tracker. create stores the providers. Each get reads one
 * value from every provider and hands them to newInstance. newInstance calls the constructor in
 * that same order.
 */
package com.cyvimex.chirp.ui.audiobook;

import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao;
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkManager;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookmarkViewModel_Factory implements Factory<BookmarkViewModel> {
  private final Provider<BookmarkManager> bookmarkManagerProvider;

  private final Provider<BookmarkDao> bookmarkDaoProvider;

  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<Tracker> trackerProvider;

  private BookmarkViewModel_Factory(Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<BookmarkDao> bookmarkDaoProvider, Provider<LibraryDao> libraryDaoProvider,
      Provider<Tracker> trackerProvider) {
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    this.libraryDaoProvider = libraryDaoProvider;
    this.trackerProvider = trackerProvider;
  }

  // Each call creates a new view model. Whether the dependencies are shared between calls depends
  // on the scope of the bindings behind each provider.
  @Override
  public BookmarkViewModel get() {
    return newInstance(bookmarkManagerProvider.get(), bookmarkDaoProvider.get(), libraryDaoProvider.get(), trackerProvider.get());
  }

  // Only wraps the providers in a new factory. None of them is read until get runs.
  public static BookmarkViewModel_Factory create(
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<BookmarkDao> bookmarkDaoProvider, Provider<LibraryDao> libraryDaoProvider,
      Provider<Tracker> trackerProvider) {
    return new BookmarkViewModel_Factory(bookmarkManagerProvider, bookmarkDaoProvider, libraryDaoProvider, trackerProvider);
  }

  // Builds the view model from ready dependencies, skipping the providers.
  public static BookmarkViewModel newInstance(BookmarkManager bookmarkManager,
      BookmarkDao bookmarkDao, LibraryDao libraryDao, Tracker tracker) {
    return new BookmarkViewModel(bookmarkManager, bookmarkDao, libraryDao, tracker);
  }
}
