/*
 * Registers RedownloadAlertViewModel with Hilt through two Dagger modules that use the same lazy
 * class key. BindsModule maps the key to the concrete type as a ViewModel. KeyModule maps it to
 * true, so the boolean map's keys tell which view models exist.
 */
package com.cyvimex.chirp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RedownloadAlertViewModel_HiltModules {
  private RedownloadAlertViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RedownloadAlertViewModel.class)
    public abstract ViewModel binds(RedownloadAlertViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RedownloadAlertViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
