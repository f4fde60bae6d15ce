/*
 * Builds AppsFlyerService for Dagger from a Context, an AppConfigDao, a CoroutineDispatcher, an
 * AppsFlyerEventDao and a Tracker. create() stores the five providers, get() resolves them in that
 * order, and newInstance() passes the results straight into the AppsFlyerService constructor.
 */
package com.cyvimex.chirp.appsflyer;

import android.content.Context;

import com.cyvimex.chirp.AppConfigDao;
import com.cyvimex.chirp.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppsFlyerService_Factory implements Factory<AppsFlyerService> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<AppConfigDao> appConfigDaoProvider;

  // Supplies the CoroutineDispatcher handed to AppsFlyerService; which dispatcher that is depends
  // on the binding behind this provider.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AppsFlyerEventDao> appsFlyerEventDaoProvider;

  private final Provider<Tracker> trackerProvider;

  private AppsFlyerService_Factory(Provider<Context> applicationContextProvider,
      Provider<AppConfigDao> appConfigDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppsFlyerEventDao> appsFlyerEventDaoProvider, Provider<Tracker> trackerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.appConfigDaoProvider = appConfigDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.appsFlyerEventDaoProvider = appsFlyerEventDaoProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AppsFlyerService get() {
    // Each call resolves all five providers left to right and returns a new AppsFlyerService. An
    // exception from one provider stops the providers after it from being asked.
    return newInstance(applicationContextProvider.get(), appConfigDaoProvider.get(), dispatcherProvider.get(), appsFlyerEventDaoProvider.get(), trackerProvider.get());
  }

  public static AppsFlyerService_Factory create(Provider<Context> applicationContextProvider,
      Provider<AppConfigDao> appConfigDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppsFlyerEventDao> appsFlyerEventDaoProvider, Provider<Tracker> trackerProvider) {
    return new AppsFlyerService_Factory(applicationContextProvider, appConfigDaoProvider, dispatcherProvider, appsFlyerEventDaoProvider, trackerProvider);
  }

  // Lets callers build AppsFlyerService from instances they already hold. The arguments go to the
  // constructor unchanged and in the same order.
  public static AppsFlyerService newInstance(Context applicationContext,
      AppConfigDao appConfigDao, CoroutineDispatcher dispatcher,
      AppsFlyerEventDao appsFlyerEventDao, Tracker tracker) {
    return new AppsFlyerService(applicationContext, appConfigDao, dispatcher, appsFlyerEventDao, tracker);
  }
}
