/*
 * Builds OnLaunchDownloadFailureResetter around a UserDataDao. get() resolves the DAO provider on
 * each call and passes it to newInstance, so every call yields a new resetter. newInstance can
 * also wrap a DAO the caller already has.
 */
package com.cyvimex.chirp;

import com.cyvimex.chirp.kingfisher.core.persistence.UserDataDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OnLaunchDownloadFailureResetter_Factory implements Factory<OnLaunchDownloadFailureResetter> {
  private final Provider<UserDataDao> userDataDaoProvider;

  private OnLaunchDownloadFailureResetter_Factory(Provider<UserDataDao> userDataDaoProvider) {
    this.userDataDaoProvider = userDataDaoProvider;
  }

  @Override
  public OnLaunchDownloadFailureResetter get() {
    // The DAO is fetched here on each call, not stored when the factory is created.
    return newInstance(userDataDaoProvider.get());
  }

  public static OnLaunchDownloadFailureResetter_Factory create(
      Provider<UserDataDao> userDataDaoProvider) {
    return new OnLaunchDownloadFailureResetter_Factory(userDataDaoProvider);
  }

  public static OnLaunchDownloadFailureResetter newInstance(UserDataDao userDataDao) {
    return new OnLaunchDownloadFailureResetter(userDataDao);
  }
}
