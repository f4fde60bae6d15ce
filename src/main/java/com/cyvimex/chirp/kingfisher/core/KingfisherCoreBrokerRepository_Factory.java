/*
 * Creates KingfisherCoreBrokerRepository instances that each take an application Context. create()
 * stores the Context provider, and each get() queries it and passes the result to newInstance, so
 * every call yields a new repository.
 */
package com.cyvimex.chirp.kingfisher.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KingfisherCoreBrokerRepository_Factory implements Factory<KingfisherCoreBrokerRepository> {
  private final Provider<Context> applicationContextProvider;

  private KingfisherCoreBrokerRepository_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public KingfisherCoreBrokerRepository get() {
    return newInstance(applicationContextProvider.get());
  }

  public static KingfisherCoreBrokerRepository_Factory create(
      Provider<Context> applicationContextProvider) {
    return new KingfisherCoreBrokerRepository_Factory(applicationContextProvider);
  }

  /**
   * Accepts any Context directly, whereas get() always uses the one from
   * applicationContextProvider.
   */
  public static KingfisherCoreBrokerRepository newInstance(Context applicationContext) {
    return new KingfisherCoreBrokerRepository(applicationContext);
  }
}
