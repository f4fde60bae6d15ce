/*
 * Supplies AuthRepository instances that combine seven collaborators: the session, app
 * configuration, the core broker, remote feature switches, the Peldera API, push service and the
 * listening accomplishments syncer. Each collaborator is held as a provider from construction and
 * resolved only when get runs, so creating this factory does not create any of them. get then
 * passes the seven resolved values to newInstance, which calls the constructor. Because
 * RemoteFeatureSwitchRepository is one of the inputs, building an AuthRepository also builds or
 * fetches a feature switch repository.
 */
package com.cyvimex.chirp.session;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.PushService;
import com.cyvimex.chirp.kingfisher.ListeningAccomplishmentsSyncer;
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;
import com.cyvimex.chirp.peldera.RemoteFeatureSwitchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  /**
   * Every collaborator is kept as a provider rather than an instance. This defers creation until
   * get runs and lets the binding decide whether each get returns a shared or a new object.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<KingfisherCoreBrokerRepository> coreBrokerRepositoryProvider;

  private final Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider;

  private final Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider;

  private final Provider<PushService> pushServiceProvider;

  private final Provider<ListeningAccomplishmentsSyncer> listeningAccomplishmentsSyncerProvider;

  private AuthRepository_Factory(Provider<Session> sessionProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> coreBrokerRepositoryProvider,
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider,
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<PushService> pushServiceProvider,
      Provider<ListeningAccomplishmentsSyncer> listeningAccomplishmentsSyncerProvider) {
    this.sessionProvider = sessionProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.coreBrokerRepositoryProvider = coreBrokerRepositoryProvider;
    this.remoteFeatureSwitchRepositoryProvider = remoteFeatureSwitchRepositoryProvider;
    this.kingfisherPelderaApiProvider = kingfisherPelderaApiProvider;
    this.pushServiceProvider = pushServiceProvider;
    this.listeningAccomplishmentsSyncerProvider = listeningAccomplishmentsSyncerProvider;
  }

  @Override
  public AuthRepository get() {
    // Java evaluates these arguments left to right, so the providers are queried from session
    // through the syncer on every call. If any provider throws, none of the later ones is asked
    // and no repository is built. Two calls produce two repositories, but whether they share
    // collaborators depends on each provider's binding.
    return newInstance(sessionProvider.get(), appConfigRepositoryProvider.get(), coreBrokerRepositoryProvider.get(), remoteFeatureSwitchRepositoryProvider.get(), kingfisherPelderaApiProvider.get(), pushServiceProvider.get(), listeningAccomplishmentsSyncerProvider.get());
  }

  /**
   * Only stores the seven providers and resolves none of them, so it can be called before any
   * collaborator is ready.
   */
  public static AuthRepository_Factory create(Provider<Session> sessionProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> coreBrokerRepositoryProvider,
      Provider<RemoteFeatureSwitchRepository> remoteFeatureSwitchRepositoryProvider,
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<PushService> pushServiceProvider,
      Provider<ListeningAccomplishmentsSyncer> listeningAccomplishmentsSyncerProvider) {
    return new AuthRepository_Factory(sessionProvider, appConfigRepositoryProvider, coreBrokerRepositoryProvider, remoteFeatureSwitchRepositoryProvider, kingfisherPelderaApiProvider, pushServiceProvider, listeningAccomplishmentsSyncerProvider);
  }

  /**
   * The argument order must match AuthRepository's constructor exactly. Several parameters share a
   * package but not a type, so a mismatch fails to compile rather than passing the wrong object
   * silently.
   */
  public static AuthRepository newInstance(Session session, AppConfigRepository appConfigRepository,
      KingfisherCoreBrokerRepository coreBrokerRepository,
      RemoteFeatureSwitchRepository remoteFeatureSwitchRepository,
      KingfisherPelderaApi kingfisherPelderaApi, PushService pushService,
      ListeningAccomplishmentsSyncer listeningAccomplishmentsSyncer) {
    return new AuthRepository(session, appConfigRepository, coreBrokerRepository, remoteFeatureSwitchRepository, kingfisherPelderaApi, pushService, listeningAccomplishmentsSyncer);
  }
}
