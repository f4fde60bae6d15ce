/*
 * Registers PlayableViewModel with Hilt through two Dagger modules under one lazy class key.
 * BindsModule maps the key to the concrete type as a ViewModel. KeyModule maps the same key to
 * true, so the boolean map's keys mark which view models can be created.
 */
package com.cyvimex.chirp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlayableViewModel_HiltModules {
  private PlayableViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlayableViewModel.class)
    public abstract ViewModel binds(PlayableViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlayableViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
