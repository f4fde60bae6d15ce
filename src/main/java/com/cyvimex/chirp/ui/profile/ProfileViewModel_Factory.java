/*
 * Builds ProfileViewModel instances for Dagger from seven dependency providers. create stores the
 * providers in a factory object. Each get() call asks every provider for a value and passes the
 * values to newInstance, which calls the ProfileViewModel constructor directly. The factory keeps
 * no state besides the providers, so whether a dependency is shared or fresh on each get() depends
 * on the provider passed in. newInstance also lets a caller that already holds the dependencies
 * build the view model without providers.
 */
package com.cyvimex.chirp.ui.profile;

import com.cyvimex.chirp.kingfisher.ListenedDayDao;
import com.cyvimex.chirp.kingfisher.ListeningStreaksRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.session.AuthRepository;
import com.cyvimex.chirp.tracking.Tracker;
import com.cyvimex.chirp.utils.ExternalUrlHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  // Providers are stored instead of their values, so each dependency is resolved when get() runs,
  // not when the factory is built.
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<ListenedDayDao> listenedDayDaoProvider;

  private final Provider<ListeningStreaksRepository> listeningStreaksRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ExternalUrlHelper> externalUrlHelperProvider;

  // Private, so instances come only through create. No null checks are made, so a null provider
  // only fails with an exception on the first get().
  private ProfileViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<LibraryDao> libraryDaoProvider, Provider<UserDataDao> userDataDaoProvider,
      Provider<ListenedDayDao> listenedDayDaoProvider,
      Provider<ListeningStreaksRepository> listeningStreaksRepositoryProvider,
      Provider<Tracker> trackerProvider, Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.libraryDaoProvider = libraryDaoProvider;
    this.userDataDaoProvider = userDataDaoProvider;
    this.listenedDayDaoProvider = listenedDayDaoProvider;
    this.listeningStreaksRepositoryProvider = listeningStreaksRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.externalUrlHelperProvider = externalUrlHelperProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are read left to right in the order the constructor parameters expect. If one
    // provider throws, the later ones are not called and no view model is built.
    return newInstance(authRepositoryProvider.get(), libraryDaoProvider.get(), userDataDaoProvider.get(), listenedDayDaoProvider.get(), listeningStreaksRepositoryProvider.get(), trackerProvider.get(), externalUrlHelperProvider.get());
  }

  // Returns a new factory on every call; nothing here caches or reuses factories.
  public static ProfileViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<LibraryDao> libraryDaoProvider,
      Provider<UserDataDao> userDataDaoProvider,
      Provider<ListenedDayDao> listenedDayDaoProvider,
      Provider<ListeningStreaksRepository> listeningStreaksRepositoryProvider,
      Provider<Tracker> trackerProvider, Provider<ExternalUrlHelper> externalUrlHelperProvider) {
    return new ProfileViewModel_Factory(authRepositoryProvider, libraryDaoProvider, userDataDaoProvider, listenedDayDaoProvider, listeningStreaksRepositoryProvider, trackerProvider, externalUrlHelperProvider);
  }

  // Takes the dependencies as plain values, so callers can skip the providers entirely.
  public static ProfileViewModel newInstance(AuthRepository authRepository, LibraryDao libraryDao,
      UserDataDao userDataDao, ListenedDayDao listenedDayDao,
      ListeningStreaksRepository listeningStreaksRepository, Tracker tracker,
      ExternalUrlHelper externalUrlHelper) {
    return new ProfileViewModel(authRepository, libraryDao, userDataDao, listenedDayDao, listeningStreaksRepository, tracker, externalUrlHelper);
  }
}
