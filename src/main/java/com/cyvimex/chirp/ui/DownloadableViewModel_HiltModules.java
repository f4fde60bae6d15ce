/*
 * Registers DownloadableViewModel in Dagger map multibindings keyed by class name. BindsModule
 * contributes the view model as a ViewModel entry, and KeyModule contributes a true entry under
 * the same key. @LazyClassKey makes both keys class-name strings rather than Class objects.
 */
package com.cyvimex.chirp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadableViewModel_HiltModules {
  private DownloadableViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DownloadableViewModel.class)
    public abstract ViewModel binds(DownloadableViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DownloadableViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
