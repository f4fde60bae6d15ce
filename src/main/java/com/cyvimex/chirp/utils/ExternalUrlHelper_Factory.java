/*
 * Builds ExternalUrlHelper objects for Dagger from five providers: a session, a tracker, an auth
 * repository, a billing link launcher and an IO coroutine dispatcher. create stores the providers.
 * Each get call resolves all five and passes them to newInstance, which calls the
 * ExternalUrlHelper constructor directly. Callers holding ready objects can call newInstance
 * themselves and skip the providers.
 */
package com.cyvimex.chirp.utils;

import com.cyvimex.chirp.GooglePlayBillingLinkLauncher;
import com.cyvimex.chirp.session.AuthRepository;
import com.cyvimex.chirp.session.Session;
import com.cyvimex.chirp.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ExternalUrlHelper_Factory implements Factory<ExternalUrlHelper> {
  private final Provider<Session> sessionProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GooglePlayBillingLinkLauncher> googlePlayBillingLinkLauncherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The constructor is private, so instances come through create. The providers are stored
   * unchecked and are not queried until get runs.
   */
  private ExternalUrlHelper_Factory(Provider<Session> sessionProvider,
      Provider<Tracker> trackerProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<GooglePlayBillingLinkLauncher> googlePlayBillingLinkLauncherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.sessionProvider = sessionProvider;
    this.trackerProvider = trackerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.googlePlayBillingLinkLauncherProvider = googlePlayBillingLinkLauncherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ExternalUrlHelper get() {
    // The providers are queried in argument order on every call, so each call yields a new helper.
    // Whether its dependencies are fresh or shared depends on each provider.
    return newInstance(sessionProvider.get(), trackerProvider.get(), authRepositoryProvider.get(), googlePlayBillingLinkLauncherProvider.get(), ioDispatcherProvider.get());
  }

  public static ExternalUrlHelper_Factory create(Provider<Session> sessionProvider,
      Provider<Tracker> trackerProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<GooglePlayBillingLinkLauncher> googlePlayBillingLinkLauncherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ExternalUrlHelper_Factory(sessionProvider, trackerProvider, authRepositoryProvider, googlePlayBillingLinkLauncherProvider, ioDispatcherProvider);
  }

  /**
   * All five arguments are passed to the constructor by position, so their order here must match
   * the ExternalUrlHelper constructor.
   */
  public static ExternalUrlHelper newInstance(Session session, Tracker tracker,
      AuthRepository authRepository, GooglePlayBillingLinkLauncher googlePlayBillingLinkLauncher,
      CoroutineDispatcher ioDispatcher) {
    return new ExternalUrlHelper(session, tracker, authRepository, googlePlayBillingLinkLauncher, ioDispatcher);
  }
}
