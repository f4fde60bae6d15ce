/*
 * Registers DarkModeViewModel in two Hilt maps under one lazy class key. BindsModule exposes the
 * injected instance as a ViewModel, and KeyModule maps the same key to the constant true.
 */
package com.cyvimex.chirp.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DarkModeViewModel_HiltModules {
  private DarkModeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DarkModeViewModel.class)
    public abstract ViewModel binds(DarkModeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DarkModeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
