/*
 * Creates ReauthEventsViewModel instances from two providers. create stores them, and each get()
 * reads both, the broker repository first and then the auth repository. It passes the two values
 * to newInstance, which calls the constructor.
 */
package com.cyvimex.chirp.ui.effects;

import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;
import com.cyvimex.chirp.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReauthEventsViewModel_Factory implements Factory<ReauthEventsViewModel> {
  private final Provider<KingfisherCoreBrokerRepository> kingfisherCoreBrokerRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private ReauthEventsViewModel_Factory(
      Provider<KingfisherCoreBrokerRepository> kingfisherCoreBrokerRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.kingfisherCoreBrokerRepositoryProvider = kingfisherCoreBrokerRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ReauthEventsViewModel get() {
    // No caching: each call reads both providers and returns a new view model.
    return newInstance(kingfisherCoreBrokerRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static ReauthEventsViewModel_Factory create(
      Provider<KingfisherCoreBrokerRepository> kingfisherCoreBrokerRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    // Only stores the providers; building the factory calls neither of them.
    return new ReauthEventsViewModel_Factory(kingfisherCoreBrokerRepositoryProvider, authRepositoryProvider);
  }

  public static ReauthEventsViewModel newInstance(
      KingfisherCoreBrokerRepository kingfisherCoreBrokerRepository,
      AuthRepository authRepository) {
    // Lets callers with resolved dependencies skip the providers.
    return new ReauthEventsViewModel(kingfisherCoreBrokerRepository, authRepository);
  }
}
