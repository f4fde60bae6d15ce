/*
 * Registers PushPreferencesViewModel with Hilt's view model maps: BindsModule adds it to a
 * ViewModel map, and KeyModule adds true to a Boolean map, both under the same lazy class key.
 */
package com.cyvimex.chirp.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PushPreferencesViewModel_HiltModules {
  private PushPreferencesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PushPreferencesViewModel.class)
    public abstract ViewModel binds(PushPreferencesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PushPreferencesViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters here, since the value is always true.
      return true;
    }
  }
}
