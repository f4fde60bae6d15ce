/*
 * Registers DevFeatureSwitchesScreenViewModel in two Hilt maps under one lazy class key.
 * BindsModule maps the class to the injected instance typed as ViewModel, and KeyModule maps the
 * same key to the constant true, so both maps share the key.
 */
package com.cyvimex.chirp.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DevFeatureSwitchesScreenViewModel_HiltModules {
  private DevFeatureSwitchesScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DevFeatureSwitchesScreenViewModel.class)
    public abstract ViewModel binds(DevFeatureSwitchesScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DevFeatureSwitchesScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
