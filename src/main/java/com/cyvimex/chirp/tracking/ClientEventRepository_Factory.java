/*
 * Builds ClientEventRepository objects for Dagger. create wraps a ClientEventDao provider. Each
 * get call asks that provider for a DAO and hands it to newInstance, which calls the repository
 * constructor. Callers that already hold a DAO can call newInstance directly.
 */
package com.cyvimex.chirp.tracking;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClientEventRepository_Factory implements Factory<ClientEventRepository> {
  private final Provider<ClientEventDao> clientEventDaoProvider;

  private ClientEventRepository_Factory(Provider<ClientEventDao> clientEventDaoProvider) {
    this.clientEventDaoProvider = clientEventDaoProvider;
  }

  @Override
  public ClientEventRepository get() {
    return newInstance(clientEventDaoProvider.get());
  }

  public static ClientEventRepository_Factory create(
      Provider<ClientEventDao> clientEventDaoProvider) {
    return new ClientEventRepository_Factory(clientEventDaoProvider);
  }

  public static ClientEventRepository newInstance(ClientEventDao clientEventDao) {
    return new ClientEventRepository(clientEventDao);
  }
}
