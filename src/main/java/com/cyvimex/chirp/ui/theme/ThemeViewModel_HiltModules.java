/*
 * Registers ThemeViewModel with Dagger maps keyed by its lazy class key. BindsModule maps that key
 * to the ViewModel instance. KeyModule maps the same key to true, which records the class as
 * present.
 */
package com.cyvimex.chirp.ui.theme;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ThemeViewModel_HiltModules {
  private ThemeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ThemeViewModel.class)
    public abstract ViewModel binds(ThemeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ThemeViewModel.class)
    public static boolean provide() {
      // The value is constant, so only the key's presence in this map carries information.
      return true;
    }
  }
}
