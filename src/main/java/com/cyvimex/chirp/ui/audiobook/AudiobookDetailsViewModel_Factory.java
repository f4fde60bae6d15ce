/*
 * Dagger factory that builds AudiobookDetailsViewModel. create stores three providers. Each get
 * asks every provider for a value and passes the results to newInstance. newInstance calls the
 * constructor with the library DAO, the user-data DAO and the URL helper, in that order.
 */
package com.cyvimex.chirp.ui.audiobook;

import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.utils.ExternalUrlHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudiobookDetailsViewModel_Factory implements Factory<AudiobookDetailsViewModel> {
  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<ExternalUrlHelper> externalUrlHelperProvider;

  private AudiobookDetailsViewModel_Factory(Provider<LibraryDao> libraryDaoProvider,
      Provider<UserDataDao> userDataDaoProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    this.libraryDaoProvider = libraryDaoProvider;
    this.userDataDaoProvider = userDataDaoProvider;
    this.externalUrlHelperProvider = externalUrlHelperProvider;
  }

  // Each call makes a new view model. Whether the DAOs and the helper are shared between calls
  // depends on the scope of the bindings behind each provider.
  @Override
  public AudiobookDetailsViewModel get() {
    return newInstance(libraryDaoProvider.get(), userDataDaoProvider.get(), externalUrlHelperProvider.get());
  }

  public static AudiobookDetailsViewModel_Factory create(Provider<LibraryDao> libraryDaoProvider,
      Provider<UserDataDao> userDataDaoProvider,
      Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    return new AudiobookDetailsViewModel_Factory(libraryDaoProvider, userDataDaoProvider, externalUrlHelperProvider);
  }

  // Builds the view model straight from ready dependencies, without going through any provider.
  public static AudiobookDetailsViewModel newInstance(LibraryDao libraryDao,
      UserDataDao userDataDao, ExternalUrlHelper externalUrlHelper) {
    return new AudiobookDetailsViewModel(libraryDao, userDataDao, externalUrlHelper);
  }
}
