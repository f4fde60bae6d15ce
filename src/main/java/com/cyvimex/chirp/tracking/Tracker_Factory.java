/*
 * Builds Tracker objects from five dependencies: a Context, a Session, an AppConfigRepository, a
 * NetworkRepository and a ClientEventRepository. create stores one Dagger Provider per dependency.
 * get resolves all five each time it runs and passes them to newInstance, which invokes the
 * Tracker constructor in the same order. No Tracker is cached here, so each get yields a new one.
 * Whether those Trackers share dependency instances depends on how each provider is bound.
 */
package com.cyvimex.chirp.tracking;

import android.content.Context;

import com.cyvimex.chirp.AppConfigRepository;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.session.Session;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Tracker_Factory implements Factory<Tracker> {
  /**
   * Each provider is held unresolved, so nothing is fetched until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ClientEventRepository> clientEventRepositoryProvider;

  private Tracker_Factory(Provider<Context> contextProvider, Provider<Session> sessionProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ClientEventRepository> clientEventRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.clientEventRepositoryProvider = clientEventRepositoryProvider;
  }

  @Override
  public Tracker get() {
    // Java evaluates these arguments left to right. If one provider throws, the providers after it
    // are never asked and no Tracker is built.
    return newInstance(contextProvider.get(), sessionProvider.get(), appConfigRepositoryProvider.get(), networkRepositoryProvider.get(), clientEventRepositoryProvider.get());
  }

  public static Tracker_Factory create(Provider<Context> contextProvider,
      Provider<Session> sessionProvider, Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ClientEventRepository> clientEventRepositoryProvider) {
    return new Tracker_Factory(contextProvider, sessionProvider, appConfigRepositoryProvider, networkRepositoryProvider, clientEventRepositoryProvider);
  }

  /**
   * Static, so a caller holding concrete dependencies can build a Tracker without any Provider.
   * The parameter order mirrors the Tracker constructor.
   */
  public static Tracker newInstance(Context context, Session session,
      AppConfigRepository appConfigRepository, NetworkRepository networkRepository,
      ClientEventRepository clientEventRepository) {
    return new Tracker(context, session, appConfigRepository, networkRepository, clientEventRepository);
  }
}
