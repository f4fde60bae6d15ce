/*
 * Builds ServerMessageRepository objects for Dagger from a provider of the Peldera API and a
 * provider of the app config DAO. create() stores both providers. Each get() pulls a value from
 * each and calls the constructor.
 */
package com.cyvimex.chirp.ui;

import com.cyvimex.chirp.AppConfigDao;
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServerMessageRepository_Factory implements Factory<ServerMessageRepository> {
  private final Provider<KingfisherPelderaApi> pelderaApiProvider;

  private final Provider<AppConfigDao> appConfigDaoProvider;

  private ServerMessageRepository_Factory(
      Provider<KingfisherPelderaApi> pelderaApiProvider,
      Provider<AppConfigDao> appConfigDaoProvider) {
    this.pelderaApiProvider = pelderaApiProvider;
    this.appConfigDaoProvider = appConfigDaoProvider;
  }

  @Override
  public ServerMessageRepository get() {
    // The API is fetched before the DAO, matching the constructor. Each call builds a new
    // repository; whether the API and DAO are shared depends on the providers' scoping.
    return newInstance(pelderaApiProvider.get(), appConfigDaoProvider.get());
  }

  public static ServerMessageRepository_Factory create(
      Provider<KingfisherPelderaApi> pelderaApiProvider,
      Provider<AppConfigDao> appConfigDaoProvider) {
    return new ServerMessageRepository_Factory(pelderaApiProvider, appConfigDaoProvider);
  }

  public static ServerMessageRepository newInstance(KingfisherPelderaApi pelderaApi,
      AppConfigDao appConfigDao) {
    return new ServerMessageRepository(pelderaApi, appConfigDao);
  }
}
