/*
 * Contributes RemoteFeatureSwitchesEffectViewModel to two class-keyed Dagger maps. BindsModule
 * binds the injected instance as a ViewModel, and KeyModule binds the constant true under the same
 * key. Both use a lazy class key, which the LazyMapKey holders record as the class's name string.
 */
package com.cyvimex.chirp.ui.effects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RemoteFeatureSwitchesEffectViewModel_HiltModules {
  private RemoteFeatureSwitchesEffectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RemoteFeatureSwitchesEffectViewModel.class)
    public abstract ViewModel binds(RemoteFeatureSwitchesEffectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RemoteFeatureSwitchesEffectViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
