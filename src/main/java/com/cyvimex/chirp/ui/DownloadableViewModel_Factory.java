/*
 * Builds DownloadableViewModel instances from six dependencies. These are a download status index,
 * download actions, library and user-data DAOs, and two Android StatFs objects that report file
 * system space. create stores one Dagger Provider per dependency. get resolves all six on every
 * call and passes them to newInstance, which runs the constructor in the same order. Every get
 * produces a new view model.
 */
package com.cyvimex.chirp.ui;

import android.os.StatFs;

import com.cyvimex.chirp.kingfisher.DownloadActionsRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.ui.observables.DownloadStatusIndex;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadableViewModel_Factory implements Factory<DownloadableViewModel> {
  private final Provider<DownloadStatusIndex> downloadStatusIndexProvider;

  private final Provider<DownloadActionsRepository> downloadActionsRepositoryProvider;

  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  /**
   * Holds the StatFs meant for external storage. This provider has the same type as
   * internalStatFsProvider, so only position tells the two apart.
   */
  private final Provider<StatFs> externalStatFsProvider;

  private final Provider<StatFs> internalStatFsProvider;

  private DownloadableViewModel_Factory(
      Provider<DownloadStatusIndex> downloadStatusIndexProvider,
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<UserDataDao> userDataDaoProvider,
      Provider<StatFs> externalStatFsProvider, Provider<StatFs> internalStatFsProvider) {
    this.downloadStatusIndexProvider = downloadStatusIndexProvider;
    this.downloadActionsRepositoryProvider = downloadActionsRepositoryProvider;
    this.libraryDaoProvider = libraryDaoProvider;
    this.userDataDaoProvider = userDataDaoProvider;
    this.externalStatFsProvider = externalStatFsProvider;
    this.internalStatFsProvider = internalStatFsProvider;
  }

  @Override
  public DownloadableViewModel get() {
    // The two StatFs arguments share a type, so swapping the external and internal providers here
    // would still compile and silently pass each one into the other's slot. Keep external fifth
    // and internal sixth.
    return newInstance(downloadStatusIndexProvider.get(), downloadActionsRepositoryProvider.get(), libraryDaoProvider.get(), userDataDaoProvider.get(), externalStatFsProvider.get(), internalStatFsProvider.get());
  }

  public static DownloadableViewModel_Factory create(
      Provider<DownloadStatusIndex> downloadStatusIndexProvider,
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<UserDataDao> userDataDaoProvider,
      Provider<StatFs> externalStatFsProvider, Provider<StatFs> internalStatFsProvider) {
    return new DownloadableViewModel_Factory(downloadStatusIndexProvider, downloadActionsRepositoryProvider, libraryDaoProvider, userDataDaoProvider, externalStatFsProvider, internalStatFsProvider);
  }

  /**
   * Static constructor path for callers that already hold the dependencies. externalStatFs must
   * come before internalStatFs, matching the DownloadableViewModel constructor.
   */
  public static DownloadableViewModel newInstance(DownloadStatusIndex downloadStatusIndex,
      DownloadActionsRepository downloadActionsRepository, LibraryDao libraryDao,
      UserDataDao userDataDao, StatFs externalStatFs, StatFs internalStatFs) {
    return new DownloadableViewModel(downloadStatusIndex, downloadActionsRepository, libraryDao, userDataDao, externalStatFs, internalStatFs);
  }
}
