/*
 * Adapts an EndOfChapterSleepTimerWorker_Factory to the assisted factory interface. The caller
 * passes only a context and worker parameters, and the delegate fills in both repositories from
 * its providers.
 */
package com.cyvimex.chirp.kingfisher.sleeptimer;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class EndOfChapterSleepTimerWorker_AssistedFactory_Impl implements EndOfChapterSleepTimerWorker_AssistedFactory {
  private final EndOfChapterSleepTimerWorker_Factory delegateFactory;

  EndOfChapterSleepTimerWorker_AssistedFactory_Impl(
      EndOfChapterSleepTimerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EndOfChapterSleepTimerWorker create(Context context, WorkerParameters params) {
    // Each call builds a new worker and does no caching; any sharing of the repositories depends
    // on the delegate's providers.
    return delegateFactory.get(context, params);
  }

  public static Provider<EndOfChapterSleepTimerWorker_AssistedFactory> create(
      EndOfChapterSleepTimerWorker_Factory delegateFactory) {
    // Wraps one adapter in InstanceFactory, so every get on the result returns that same adapter
    // object.
    return InstanceFactory.create(new EndOfChapterSleepTimerWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<EndOfChapterSleepTimerWorker_AssistedFactory> createFactoryProvider(
      EndOfChapterSleepTimerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new EndOfChapterSleepTimerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
