/*
 * Builds PushPreferencesViewModel instances for Dagger: create stores three providers, and each
 * get call pulls a PushPreferencesRepository, an AccessibilityRepository and a CoroutineDispatcher
 * from them and passes them to newInstance, which calls the view model constructor. newInstance
 * can also be called with arguments that are already resolved, skipping the providers.
 */
package com.cyvimex.chirp.ui.settings;

import com.cyvimex.chirp.AccessibilityRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PushPreferencesViewModel_Factory implements Factory<PushPreferencesViewModel> {
  private final Provider<PushPreferencesRepository> pushPreferencesRepositoryProvider;

  private final Provider<AccessibilityRepository> accessibilityRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private, so instances come from create; the providers are stored as passed, with no null
   * check, and none is read until get runs.
   */
  private PushPreferencesViewModel_Factory(
      Provider<PushPreferencesRepository> pushPreferencesRepositoryProvider,
      Provider<AccessibilityRepository> accessibilityRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.pushPreferencesRepositoryProvider = pushPreferencesRepositoryProvider;
    this.accessibilityRepositoryProvider = accessibilityRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PushPreferencesViewModel get() {
    // The providers are read in constructor order on every call, so each get builds a new view
    // model, while whether the dependencies themselves are shared depends on each provider's
    // scoping.
    return newInstance(pushPreferencesRepositoryProvider.get(), accessibilityRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static PushPreferencesViewModel_Factory create(
      Provider<PushPreferencesRepository> pushPreferencesRepositoryProvider,
      Provider<AccessibilityRepository> accessibilityRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PushPreferencesViewModel_Factory(pushPreferencesRepositoryProvider, accessibilityRepositoryProvider, ioDispatcherProvider);
  }

  public static PushPreferencesViewModel newInstance(
      PushPreferencesRepository pushPreferencesRepository,
      AccessibilityRepository accessibilityRepository, CoroutineDispatcher ioDispatcher) {
    return new PushPreferencesViewModel(pushPreferencesRepository, accessibilityRepository, ioDispatcher);
  }
}
