/*
 * Registers MainScreensViewModel with Hilt through two Dagger modules that share one lazy class
 * key. BindsModule puts the concrete type into a map of ViewModel. KeyModule puts true into a
 * boolean map under the same key, so the key set alone shows which view models exist.
 */
package com.cyvimex.chirp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainScreensViewModel_HiltModules {
  private MainScreensViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainScreensViewModel.class)
    public abstract ViewModel binds(MainScreensViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainScreensViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
