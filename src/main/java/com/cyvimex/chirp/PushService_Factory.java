/*
 * Supplies PushService to Dagger. create() captures an API provider and a session provider, get()
 * resolves both, and newInstance() hands them to the PushService constructor.
 */
package com.cyvimex.chirp;

import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;
import com.cyvimex.chirp.session.Session;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds PushService from a KingfisherPelderaApi and a Session. Each get() resolves both
 * providers again and returns a new PushService, so this factory never shares an instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PushService_Factory implements Factory<PushService> {
  private final Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider;

  private final Provider<Session> sessionProvider;

  private PushService_Factory(Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<Session> sessionProvider) {
    this.kingfisherPelderaApiProvider = kingfisherPelderaApiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PushService get() {
    // Both providers are asked again on every call, so each PushService gets whatever Session the
    // session provider returns at that moment, not one captured when the factory was created.
    return newInstance(kingfisherPelderaApiProvider.get(), sessionProvider.get());
  }

  public static PushService_Factory create(
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<Session> sessionProvider) {
    return new PushService_Factory(kingfisherPelderaApiProvider, sessionProvider);
  }

  public static PushService newInstance(KingfisherPelderaApi kingfisherPelderaApi,
      Session session) {
    // Gives callers that already hold the API and the Session a way to build PushService directly,
    // without going through providers.
    return new PushService(kingfisherPelderaApi, session);
  }
}
