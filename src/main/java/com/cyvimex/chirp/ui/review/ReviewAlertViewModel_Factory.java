/*
 * Builds ReviewAlertViewModel for Dagger. create stores a Tracker provider and a UserDataDao
 * provider. Each get() reads both providers in that order and hands the values to newInstance,
 * which calls the constructor. A caller with ready dependencies can call newInstance directly.
 */
package com.cyvimex.chirp.ui.review;

import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;
import com.cyvimex.chirp.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReviewAlertViewModel_Factory implements Factory<ReviewAlertViewModel> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  // No null checks; a null provider only surfaces as an exception on get().
  private ReviewAlertViewModel_Factory(Provider<Tracker> trackerProvider,
      Provider<UserDataDao> userDataDaoProvider) {
    this.trackerProvider = trackerProvider;
    this.userDataDaoProvider = userDataDaoProvider;
  }

  @Override
  public ReviewAlertViewModel get() {
    return newInstance(trackerProvider.get(), userDataDaoProvider.get());
  }

  public static ReviewAlertViewModel_Factory create(Provider<Tracker> trackerProvider,
      Provider<UserDataDao> userDataDaoProvider) {
    return new ReviewAlertViewModel_Factory(trackerProvider, userDataDaoProvider);
  }

  public static ReviewAlertViewModel newInstance(Tracker tracker, UserDataDao userDataDao) {
    return new ReviewAlertViewModel(tracker, userDataDao);
  }
}
