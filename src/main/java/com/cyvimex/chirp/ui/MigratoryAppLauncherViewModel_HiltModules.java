/*
 * Registers MigratoryAppLauncherViewModel with Hilt through two Dagger modules keyed by the same
 * lazy class key. BindsModule maps the key to the concrete type as a ViewModel. KeyModule maps the
 * same key to true, so the boolean map's keys list the available view models.
 */
package com.cyvimex.chirp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MigratoryAppLauncherViewModel_HiltModules {
  private MigratoryAppLauncherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MigratoryAppLauncherViewModel.class)
    public abstract ViewModel binds(MigratoryAppLauncherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MigratoryAppLauncherViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
