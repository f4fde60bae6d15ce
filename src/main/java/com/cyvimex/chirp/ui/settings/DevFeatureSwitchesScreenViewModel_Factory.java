/*
 * Builds DevFeatureSwitchesScreenViewModel for Dagger from a RemoteFeatureSwitchDao provider.
 * create wraps the provider. Each get() reads the provider once and passes the dao to newInstance,
 * which calls the constructor. Code that already holds a dao can call newInstance directly.
 */
package com.cyvimex.chirp.ui.settings;

import com.cyvimex.chirp.peldera.RemoteFeatureSwitchDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DevFeatureSwitchesScreenViewModel_Factory implements Factory<DevFeatureSwitchesScreenViewModel> {
  private final Provider<RemoteFeatureSwitchDao> daoProvider;

  // No null check; a null provider fails only when get() runs.
  private DevFeatureSwitchesScreenViewModel_Factory(Provider<RemoteFeatureSwitchDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public DevFeatureSwitchesScreenViewModel get() {
    return newInstance(daoProvider.get());
  }

  public static DevFeatureSwitchesScreenViewModel_Factory create(
      Provider<RemoteFeatureSwitchDao> daoProvider) {
    return new DevFeatureSwitchesScreenViewModel_Factory(daoProvider);
  }

  public static DevFeatureSwitchesScreenViewModel newInstance(RemoteFeatureSwitchDao dao) {
    return new DevFeatureSwitchesScreenViewModel(dao);
  }
}
