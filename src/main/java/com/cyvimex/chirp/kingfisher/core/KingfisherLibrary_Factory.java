/*
 * Builds KingfisherLibrary from nine collaborators: the Peldera API, download and player action
 * repositories, the app config repository, a Tracker, and user data, library, bookmark and tag
 * DAOs. The factory stores one provider per collaborator and does nothing with them until get().
 * get() resolves all nine and passes them to newInstance, which calls the constructor. Some of
 * these types, such as PlayerActionsRepository and KingfisherPelderaApi, have factories of their
 * own. Depending on how the providers are wired, one get() here can therefore trigger those
 * factories' get() calls.
 */
package com.cyvimex.chirp.kingfisher.core;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository;
import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;
import com.cyvimex.chirp.kingfisher.bookmarks.BookmarkDao;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.kingfisher.core.persistence.TagDao;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KingfisherLibrary_Factory implements Factory<KingfisherLibrary> {
  private final Provider<KingfisherPelderaApi> pelderaApiProvider;

  private final Provider<DownloadActionsRepository> downloadActionsRepositoryProvider;

  /**
   * If this provider is backed by PlayerActionsRepository_Factory, resolving it also resolves a
   * broker repository, two DAOs, a network repository and a Context.
   */
  private final Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<BookmarkDao> bookmarkDaoProvider;

  private final Provider<TagDao> tagDaoProvider;

  private KingfisherLibrary_Factory(Provider<KingfisherPelderaApi> pelderaApiProvider,
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<Tracker> trackerProvider,
      Provider<UserDataDao> userDataDaoProvider, Provider<LibraryDao> libraryDaoProvider,
      Provider<BookmarkDao> bookmarkDaoProvider, Provider<TagDao> tagDaoProvider) {
    this.pelderaApiProvider = pelderaApiProvider;
    this.downloadActionsRepositoryProvider = downloadActionsRepositoryProvider;
    this.playerActionsRepositoryProvider = playerActionsRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.userDataDaoProvider = userDataDaoProvider;
    this.libraryDaoProvider = libraryDaoProvider;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    this.tagDaoProvider = tagDaoProvider;
  }

  /**
   * The nine provider calls run left to right, so pelderaApiProvider is resolved first and
   * tagDaoProvider last. An exception from any provider aborts construction and leaves the later
   * providers uncalled.
   */
  @Override
  public KingfisherLibrary get() {
    return newInstance(pelderaApiProvider.get(), downloadActionsRepositoryProvider.get(), playerActionsRepositoryProvider.get(), appConfigRepositoryProvider.get(), trackerProvider.get(), userDataDaoProvider.get(), libraryDaoProvider.get(), bookmarkDaoProvider.get(), tagDaoProvider.get());
  }

  public static KingfisherLibrary_Factory create(
      Provider<KingfisherPelderaApi> pelderaApiProvider,
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<Tracker> trackerProvider,
      Provider<UserDataDao> userDataDaoProvider, Provider<LibraryDao> libraryDaoProvider,
      Provider<BookmarkDao> bookmarkDaoProvider, Provider<TagDao> tagDaoProvider) {
    return new KingfisherLibrary_Factory(pelderaApiProvider, downloadActionsRepositoryProvider, playerActionsRepositoryProvider, appConfigRepositoryProvider, trackerProvider, userDataDaoProvider, libraryDaoProvider, bookmarkDaoProvider, tagDaoProvider);
  }

  /**
   * The parameter order must match the KingfisherLibrary constructor exactly, and get() passes its
   * nine values in this same order. Adding or reordering a dependency therefore means changing the
   * fields, the constructor, create, get and this method together.
   */
  public static KingfisherLibrary newInstance(KingfisherPelderaApi pelderaApi,
      DownloadActionsRepository downloadActionsRepository,
      PlayerActionsRepository playerActionsRepository,
      AppConfigRepository appConfigRepository, Tracker tracker, UserDataDao userDataDao,
      LibraryDao libraryDao, BookmarkDao bookmarkDao, TagDao tagDao) {
    return new KingfisherLibrary(pelderaApi, downloadActionsRepository, playerActionsRepository, appConfigRepository, tracker, userDataDao, libraryDao, bookmarkDao, tagDao);
  }
}
