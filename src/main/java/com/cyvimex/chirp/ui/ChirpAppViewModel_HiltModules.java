/*
 * Registers ChirpAppViewModel in Dagger map multibindings keyed by class name. BindsModule
 * contributes the view model as a ViewModel entry, and KeyModule contributes a true entry under
 * the same key. @LazyClassKey makes both keys class-name strings instead of Class objects.
 */
package com.cyvimex.chirp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChirpAppViewModel_HiltModules {
  private ChirpAppViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChirpAppViewModel.class)
    public abstract ViewModel binds(ChirpAppViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChirpAppViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
