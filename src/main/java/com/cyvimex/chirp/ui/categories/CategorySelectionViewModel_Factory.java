/*
 * Supplies CategorySelectionViewModel to Dagger from three providers. create stores them, and
 * get() reads each one in constructor order and hands the values to newInstance, which calls the
 * constructor. The factory keeps no other state, so one factory can serve many get() calls.
 */
package com.cyvimex.chirp.ui.categories;

import com.cyvimex.chirp.PushService;
import com.cyvimex.chirp.appsflyer.AppsFlyerService;
import com.cyvimex.chirp.kingfisher.core.KingfisherPelderaApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CategorySelectionViewModel_Factory implements Factory<CategorySelectionViewModel> {
  private final Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider;

  private final Provider<AppsFlyerService> appsFlyerServiceProvider;

  private final Provider<PushService> pushServiceProvider;

  private CategorySelectionViewModel_Factory(
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider,
      Provider<PushService> pushServiceProvider) {
    this.kingfisherPelderaApiProvider = kingfisherPelderaApiProvider;
    this.appsFlyerServiceProvider = appsFlyerServiceProvider;
    this.pushServiceProvider = pushServiceProvider;
  }

  @Override
  public CategorySelectionViewModel get() {
    // A new view model is built on every call; nothing is cached here.
    return newInstance(kingfisherPelderaApiProvider.get(), appsFlyerServiceProvider.get(), pushServiceProvider.get());
  }

  public static CategorySelectionViewModel_Factory create(
      Provider<KingfisherPelderaApi> kingfisherPelderaApiProvider,
      Provider<AppsFlyerService> appsFlyerServiceProvider,
      Provider<PushService> pushServiceProvider) {
    // Providers are stored unread; their values are first requested when get() runs.
    return new CategorySelectionViewModel_Factory(kingfisherPelderaApiProvider, appsFlyerServiceProvider, pushServiceProvider);
  }

  public static CategorySelectionViewModel newInstance(
      KingfisherPelderaApi kingfisherPelderaApi, AppsFlyerService appsFlyerService,
      PushService pushService) {
    // Direct constructor call for callers that already hold the three dependencies.
    return new CategorySelectionViewModel(kingfisherPelderaApi, appsFlyerService, pushService);
  }
}
