/*
 * Registers DownloadSettingsViewModel with Hilt: BindsModule puts it into a multibound map of
 * ViewModel under its class-name key, and KeyModule adds the same name to a multibound string set.
 */
package com.cyvimex.chirp.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DownloadSettingsViewModel_HiltModules {
  private DownloadSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cyvimex.chirp.ui.settings.DownloadSettingsViewModel")
    public abstract ViewModel binds(DownloadSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the StringKey on binds, tying this set entry to that map entry.
      return "com.cyvimex.chirp.ui.settings.DownloadSettingsViewModel";
    }
  }
}
