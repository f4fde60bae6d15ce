/*
 * Assembles ReduxAudiobookDataImporter objects from an application Context, library, user data,
 * app config and bookmark DAOs, and an AuthRepository. create() captures six providers without
 * calling any of them. get() pulls one value from each, in constructor parameter order, and
 * forwards them to newInstance, which invokes the constructor. Every get() gives a fresh importer,
 * while the dependencies come from whatever scoping the providers apply.
 */
package com.cyvimex.chirp.kingfisher;

import android.content.Context;

import com.cyvimex.chirp.AppConfigDao;
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReduxAudiobookDataImporter_Factory implements Factory<ReduxAudiobookDataImporter> {
  private final Provider<Context> appContextProvider;

  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<AppConfigDao> appConfigDaoProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<BookmarkDao> bookmarkDaoProvider;

  private ReduxAudiobookDataImporter_Factory(Provider<Context> appContextProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<UserDataDao> userDataDaoProvider,
      Provider<AppConfigDao> appConfigDaoProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<BookmarkDao> bookmarkDaoProvider) {
    this.appContextProvider = appContextProvider;
    this.libraryDaoProvider = libraryDaoProvider;
    this.userDataDaoProvider = userDataDaoProvider;
    this.appConfigDaoProvider = appConfigDaoProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
  }

  /**
   * The provider lookups run left to right, so appContextProvider is queried first and
   * bookmarkDaoProvider last. A provider that throws stops construction before any later provider
   * is touched.
   */
  @Override
  public ReduxAudiobookDataImporter get() {
    return newInstance(appContextProvider.get(), libraryDaoProvider.get(), userDataDaoProvider.get(), appConfigDaoProvider.get(), authRepositoryProvider.get(), bookmarkDaoProvider.get());
  }

  public static ReduxAudiobookDataImporter_Factory create(Provider<Context> appContextProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<UserDataDao> userDataDaoProvider,
      Provider<AppConfigDao> appConfigDaoProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<BookmarkDao> bookmarkDaoProvider) {
    return new ReduxAudiobookDataImporter_Factory(appContextProvider, libraryDaoProvider, userDataDaoProvider, appConfigDaoProvider, authRepositoryProvider, bookmarkDaoProvider);
  }

  /**
   * The parameter order mirrors the importer's constructor, and get() relies on that same order,
   * so the two must be changed together.
   */
  public static ReduxAudiobookDataImporter newInstance(Context appContext, LibraryDao libraryDao,
      UserDataDao userDataDao, AppConfigDao appConfigDao, AuthRepository authRepository,
      BookmarkDao bookmarkDao) {
    return new ReduxAudiobookDataImporter(appContext, libraryDao, userDataDao, appConfigDao, authRepository, bookmarkDao);
  }
}
