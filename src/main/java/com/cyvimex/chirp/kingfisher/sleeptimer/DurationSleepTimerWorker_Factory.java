/*
 * Builds DurationSleepTimerWorker instances. The context and worker parameters come from the
 * caller on each request, and the PlayerActionsRepository comes from a provider held since
 * construction. get pulls from that provider and then hands everything to newInstance, which calls
 * the constructor.
 */
package com.cyvimex.chirp.kingfisher.sleeptimer;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.cyvimex.chirp.kingfisher.PlayerActionsRepository;

import dagger.internal.Provider;

public final class DurationSleepTimerWorker_Factory {
  private final Provider<PlayerActionsRepository> playerActionsRepositoryProvider;

  private DurationSleepTimerWorker_Factory(
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider) {
    this.playerActionsRepositoryProvider = playerActionsRepositoryProvider;
  }

  public DurationSleepTimerWorker get(Context appContext, WorkerParameters params) {
    // The provider is queried on every call, so whether workers share one repository depends only
    // on how that provider is bound.
    return newInstance(appContext, params, playerActionsRepositoryProvider.get());
  }

  public static DurationSleepTimerWorker_Factory create(
      Provider<PlayerActionsRepository> playerActionsRepositoryProvider) {
    return new DurationSleepTimerWorker_Factory(playerActionsRepositoryProvider);
  }

  /**
   * Calls the constructor directly with all three arguments and uses no provider, so it can also
   * be called with a repository built by hand.
   */
  public static DurationSleepTimerWorker newInstance(Context appContext, WorkerParameters params,
      PlayerActionsRepository playerActionsRepository) {
    return new DurationSleepTimerWorker(appContext, params, playerActionsRepository);
  }
}
