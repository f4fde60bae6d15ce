/*
 * Builds DevMenuViewModel for Dagger from three providers: DownloadActionsRepository, LibraryDao
 * and PushService. create stores them. Each get() reads all three in that order and passes the
 * values to newInstance, which calls the DevMenuViewModel constructor. The factory keeps no state
 * besides the providers, so how the dependencies are shared is decided by the providers passed in.
 */
package com.cyvimex.chirp.ui.settings;

import com.cyvimex.chirp.PushService;
import com.cyvimex.chirp.kingfisher.DownloadActionsRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DevMenuViewModel_Factory implements Factory<DevMenuViewModel> {
  private final Provider<DownloadActionsRepository> downloadActionsRepositoryProvider;

  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<PushService> pushServiceProvider;

  // Private, so instances come only through create. The providers are not null-checked, so a
  // missing one throws only when get() calls it.
  private DevMenuViewModel_Factory(
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<PushService> pushServiceProvider) {
    this.downloadActionsRepositoryProvider = downloadActionsRepositoryProvider;
    this.libraryDaoProvider = libraryDaoProvider;
    this.pushServiceProvider = pushServiceProvider;
  }

  @Override
  public DevMenuViewModel get() {
    // Each provider is called once per get(). If one throws, the later providers are skipped and
    // no view model is created.
    return newInstance(downloadActionsRepositoryProvider.get(), libraryDaoProvider.get(), pushServiceProvider.get());
  }

  public static DevMenuViewModel_Factory create(
      Provider<DownloadActionsRepository> downloadActionsRepositoryProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<PushService> pushServiceProvider) {
    return new DevMenuViewModel_Factory(downloadActionsRepositoryProvider, libraryDaoProvider, pushServiceProvider);
  }

  public static DevMenuViewModel newInstance(
      DownloadActionsRepository downloadActionsRepository, LibraryDao libraryDao,
      PushService pushService) {
    return new DevMenuViewModel(downloadActionsRepository, libraryDao, pushService);
  }
}
