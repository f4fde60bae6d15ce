/*
 * Registers MiniplayerViewModel with Hilt through two Dagger modules, both keyed by the view
 * model's class name via LazyClassKey.
 */
package com.cyvimex.chirp.ui.miniplayer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MiniplayerViewModel_HiltModules {
  private MiniplayerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MiniplayerViewModel.class)
    public static boolean provide() {
      // The value is a constant marker; what matters is the key's presence in the map.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MiniplayerViewModel.class)
    public abstract ViewModel binds(MiniplayerViewModel vm);
  }
}
