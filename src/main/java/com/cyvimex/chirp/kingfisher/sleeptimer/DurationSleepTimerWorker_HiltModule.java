/*
 * Adds the duration sleep timer's assisted factory to a string-keyed map of worker factories,
 * keyed by the worker's fully qualified class name.
 */
package com.cyvimex.chirp.kingfisher.sleeptimer;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DurationSleepTimerWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.cyvimex.chirp.kingfisher.sleeptimer.DurationSleepTimerWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DurationSleepTimerWorker_AssistedFactory factory);
}
