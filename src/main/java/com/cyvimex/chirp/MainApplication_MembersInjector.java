/*
 * Fills the five injected fields of MainApplication. The providers are stored at construction, and
 * injectMembers asks each one for a value in a fixed order, passing it to a static setter that
 * assigns a single field. The setters assign the fields directly, so those fields must be visible
 * to this package, and each setter can also be called alone with a ready-made value. A value is
 * resolved only when injectMembers runs, not when create builds the injector.
 */
package com.cyvimex.chirp;

import androidx.hilt.work.HiltWorkerFactory;

import com.cyvimex.chirp.appsflyer.AppsFlyerService;
import com.cyvimex.chirp.tracking.Tracker;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  // Holding providers rather than values defers building each dependency until injection time.
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<OnStartupWork> onStartupWorkProvider;

  private final Provider<AppsFlyerService> appsFlyerServiceProvider;

  private final Provider<PushService> pushServiceProvider;

  private MainApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<Tracker> trackerProvider, Provider<OnStartupWork> onStartupWorkProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider, Provider<PushService> pushServiceProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.trackerProvider = trackerProvider;
    this.onStartupWorkProvider = onStartupWorkProvider;
    this.appsFlyerServiceProvider = appsFlyerServiceProvider;
    this.pushServiceProvider = pushServiceProvider;
  }

  // Calls get() on every provider at each call. A scoped binding hands back the same object each
  // time, while an unscoped one yields a fresh instance per injection.
  @Override
  public void injectMembers(MainApplication instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectOnStartupWork(instance, onStartupWorkProvider.get());
    injectAppsFlyerService(instance, appsFlyerServiceProvider.get());
    injectPushService(instance, pushServiceProvider.get());
  }

  public static MembersInjector<MainApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider, Provider<Tracker> trackerProvider,
      Provider<OnStartupWork> onStartupWorkProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider,
      Provider<PushService> pushServiceProvider) {
    // The constructor is private, so this static method is the only way to obtain an injector.
    return new MainApplication_MembersInjector(workerFactoryProvider, trackerProvider, onStartupWorkProvider, appsFlyerServiceProvider, pushServiceProvider);
  }

  // Overwrites the field without any check, so a null argument leaves the field null.
  public static void injectWorkerFactory(MainApplication instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectTracker(MainApplication instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectOnStartupWork(MainApplication instance, OnStartupWork onStartupWork) {
    instance.onStartupWork = onStartupWork;
  }

  public static void injectAppsFlyerService(MainApplication instance,
      AppsFlyerService appsFlyerService) {
    instance.appsFlyerService = appsFlyerService;
  }

  public static void injectPushService(MainApplication instance, PushService pushService) {
    instance.pushService = pushService;
  }
}
