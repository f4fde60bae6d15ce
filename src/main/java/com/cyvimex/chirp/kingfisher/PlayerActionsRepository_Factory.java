/*
 * Builds PlayerActionsRepository objects from five dependencies: a broker repository, user data
 * and app config DAOs, a network repository and an Android Context. The factory keeps one Provider
 * per dependency and does not call them when it is created. get() asks each provider for a value
 * and hands the values to newInstance, which calls the constructor directly. create wires a
 * factory from providers, while newInstance lets callers that already hold concrete dependencies
 * skip providers.
 */
package com.cyvimex.chirp.kingfisher;

import android.content.Context;

import com.cyvimex.chirp.AppConfigDao;
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;
import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlayerActionsRepository_Factory implements Factory<PlayerActionsRepository> {
  private final Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<AppConfigDao> appConfigDaoProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<Context> contextProvider;

  private PlayerActionsRepository_Factory(
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider,
      Provider<UserDataDao> userDataDaoProvider, Provider<AppConfigDao> appConfigDaoProvider,
      Provider<NetworkRepository> networkRepositoryProvider, Provider<Context> contextProvider) {
    this.brokerRepositoryProvider = brokerRepositoryProvider;
    this.userDataDaoProvider = userDataDaoProvider;
    this.appConfigDaoProvider = appConfigDaoProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Java evaluates the arguments left to right, so brokerRepositoryProvider is queried first and
   * contextProvider last. Each call builds a new PlayerActionsRepository, and whether the
   * dependencies are shared between calls depends only on how the supplied providers are scoped.
   */
  @Override
  public PlayerActionsRepository get() {
    return newInstance(brokerRepositoryProvider.get(), userDataDaoProvider.get(), appConfigDaoProvider.get(), networkRepositoryProvider.get(), contextProvider.get());
  }

  public static PlayerActionsRepository_Factory create(
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider,
      Provider<UserDataDao> userDataDaoProvider, Provider<AppConfigDao> appConfigDaoProvider,
      Provider<NetworkRepository> networkRepositoryProvider, Provider<Context> contextProvider) {
    return new PlayerActionsRepository_Factory(brokerRepositoryProvider, userDataDaoProvider, appConfigDaoProvider, networkRepositoryProvider, contextProvider);
  }

  /**
   * The argument order here must match the PlayerActionsRepository constructor, since get() and
   * outside callers both go through this method.
   */
  public static PlayerActionsRepository newInstance(KingfisherCoreBrokerRepository brokerRepository,
      UserDataDao userDataDao, AppConfigDao appConfigDao, NetworkRepository networkRepository,
      Context context) {
    return new PlayerActionsRepository(brokerRepository, userDataDao, appConfigDao, networkRepository, context);
  }
}
