/*
 * Declares the assisted factory type that builds a DurationSleepTimerWorker from a context and
 * worker parameters.
 */
package com.cyvimex.chirp.kingfisher.sleeptimer;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DurationSleepTimerWorker_AssistedFactory extends WorkerAssistedFactory<DurationSleepTimerWorker> {
}
