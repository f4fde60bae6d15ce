/*
 * Builds EndOfChapterSleepTimerWorker instances. The per-request context and worker parameters
 * come from the caller. A PlayerActionsRepository and a KingfisherCoreBrokerRepository come from
 * providers fixed at construction. get resolves both providers and passes everything to
 * newInstance, which calls the worker's constructor.
 */
package com.cyvimex.chirp.kingfisher.sleeptimer;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;
import com.cyvimex.chirp.kingfisher.core.KingfisherCoreBrokerRepository;

import dagger.internal.Provider;

public final class EndOfChapterSleepTimerWorker_Factory {
  private final Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

  /**
   * Unlike the duration timer's factory, this one needs the broker repository as a second
   * dependency.
   */
  private final Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider;

  private EndOfChapterSleepTimerWorker_Factory(
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider) {
    this.playerActionsRepositoryProvider = playerActionsRepositoryProvider;
    this.brokerRepositoryProvider = brokerRepositoryProvider;
  }

  public EndOfChapterSleepTimerWorker get(Context appContext, WorkerParameters params) {
    // Java evaluates the arguments left to right, so the player actions provider is asked before
    // the broker provider on every call.
    return newInstance(appContext, params, playerActionsRepositoryProvider.get(), brokerRepositoryProvider.get());
  }

  public static EndOfChapterSleepTimerWorker_Factory create(
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider,
      Provider<KingfisherCoreBrokerRepository> brokerRepositoryProvider) {
    return new EndOfChapterSleepTimerWorker_Factory(playerActionsRepositoryProvider, brokerRepositoryProvider);
  }

  /**
   * Argument order must match the worker constructor's parameter order: context, parameters,
   * player actions repository, then broker repository.
   */
  public static EndOfChapterSleepTimerWorker newInstance(Context appContext, WorkerParameters params,
      PlayerActionsRepository playerActionsRepository,
      KingfisherCoreBrokerRepository brokerRepository) {
    return new EndOfChapterSleepTimerWorker(appContext, params, playerActionsRepository, brokerRepository);
  }
}
