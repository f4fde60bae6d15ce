/*
 * Creates PelderaApolloClient objects from a Session and an ApolloClientFactory. Both providers
 * are stored at creation and resolved in get(), the session first and then the factory, after
 * which newInstance calls the constructor. A provider built from this factory matches the
 * PelderaApolloClient provider type that KingfisherPelderaApi_Factory takes.
 */
package com.cyvimex.chirp.kingfisher.core;

import com.cyvimex.chirp.session.Session;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PelderaApolloClient_Factory implements Factory<PelderaApolloClient> {
  private final Provider<Session> sessionProvider;

  private final Provider<ApolloClientFactory> apolloClientFactoryProvider;

  private PelderaApolloClient_Factory(Provider<Session> sessionProvider,
      Provider<ApolloClientFactory> apolloClientFactoryProvider) {
    this.sessionProvider = sessionProvider;
    this.apolloClientFactoryProvider = apolloClientFactoryProvider;
  }

  /**
   * Because the Session is fetched on each call, each client is built with whatever Session the
   * provider returns at that moment.
   */
  @Override
  public PelderaApolloClient get() {
    return newInstance(sessionProvider.get(), apolloClientFactoryProvider.get());
  }

  public static PelderaApolloClient_Factory create(Provider<Session> sessionProvider,
      Provider<ApolloClientFactory> apolloClientFactoryProvider) {
    return new PelderaApolloClient_Factory(sessionProvider, apolloClientFactoryProvider);
  }

  public static PelderaApolloClient newInstance(Session session,
      ApolloClientFactory apolloClientFactory) {
    return new PelderaApolloClient(session, apolloClientFactory);
  }
}
