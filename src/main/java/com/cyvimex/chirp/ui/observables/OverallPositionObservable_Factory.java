/*
 * Creates OverallPositionObservable objects for Dagger from one UserDataDao provider. The create
 * method wraps the provider, get resolves it on every call, and newInstance builds from a DAO
 * already in hand.
 */
package com.cyvimex.chirp.ui.observables;

import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OverallPositionObservable_Factory implements Factory<OverallPositionObservable> {
  private final Provider<UserDataDao> userDataDaoProvider;

  private OverallPositionObservable_Factory(Provider<UserDataDao> userDataDaoProvider) {
    this.userDataDaoProvider = userDataDaoProvider;
  }

  @Override
  public OverallPositionObservable get() {
    // Each get yields a new observable; sharing, if any, comes from the provider's scoping.
    return newInstance(userDataDaoProvider.get());
  }

  public static OverallPositionObservable_Factory create(
      Provider<UserDataDao> userDataDaoProvider) {
    return new OverallPositionObservable_Factory(userDataDaoProvider);
  }

  public static OverallPositionObservable newInstance(UserDataDao userDataDao) {
    return new OverallPositionObservable(userDataDao);
  }
}
