/*
 * Adapts a DurationSleepTimerWorker_Factory to the assisted factory interface. A caller that holds
 * only a context and worker parameters gets a worker, and the delegate supplies the worker's
 * remaining dependency from its provider.
 */
package com.cyvimex.chirp.kingfisher.sleeptimer;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DurationSleepTimerWorker_AssistedFactory_Impl implements DurationSleepTimerWorker_AssistedFactory {
  private final DurationSleepTimerWorker_Factory delegateFactory;

  DurationSleepTimerWorker_AssistedFactory_Impl(DurationSleepTimerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DurationSleepTimerWorker create(Context context, WorkerParameters params) {
    // Each call builds a new worker; the delegate asks its provider for the repository at the
    // moment of this call.
    return delegateFactory.get(context, params);
  }

  public static Provider<DurationSleepTimerWorker_AssistedFactory> create(
      DurationSleepTimerWorker_Factory delegateFactory) {
    // InstanceFactory wraps one adapter instance, so every get on the returned provider yields
    // that same adapter.
    return InstanceFactory.create(new DurationSleepTimerWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Returns the same kind of single-instance provider as create, typed as Dagger's internal
   * Provider rather than javax.inject.Provider.
   */
  public static dagger.internal.Provider<DurationSleepTimerWorker_AssistedFactory> createFactoryProvider(
      DurationSleepTimerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DurationSleepTimerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
