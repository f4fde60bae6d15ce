/*
 * Builds AppsFlyerReduxEventsMigrator for Dagger from a Context and an AppsFlyerEventDao. create()
 * stores their providers, get() resolves both, and newInstance() runs the constructor.
 */
package com.cyvimex.chirp.appsflyer;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppsFlyerReduxEventsMigrator_Factory implements Factory<AppsFlyerReduxEventsMigrator> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppsFlyerEventDao> appsFlyerEventDaoProvider;

  private AppsFlyerReduxEventsMigrator_Factory(Provider<Context> appContextProvider,
      Provider<AppsFlyerEventDao> appsFlyerEventDaoProvider) {
    this.appContextProvider = appContextProvider;
    this.appsFlyerEventDaoProvider = appsFlyerEventDaoProvider;
  }

  @Override
  public AppsFlyerReduxEventsMigrator get() {
    // The Context is resolved before the DAO. Every call resolves both providers again and builds
    // a new migrator, so this factory never caches an instance.
    return newInstance(appContextProvider.get(), appsFlyerEventDaoProvider.get());
  }

  public static AppsFlyerReduxEventsMigrator_Factory create(Provider<Context> appContextProvider,
      Provider<AppsFlyerEventDao> appsFlyerEventDaoProvider) {
    return new AppsFlyerReduxEventsMigrator_Factory(appContextProvider, appsFlyerEventDaoProvider);
  }

  public static AppsFlyerReduxEventsMigrator newInstance(Context appContext,
      AppsFlyerEventDao appsFlyerEventDao) {
    return new AppsFlyerReduxEventsMigrator(appContext, appsFlyerEventDao);
  }
}
