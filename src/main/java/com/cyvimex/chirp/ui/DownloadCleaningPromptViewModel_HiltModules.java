/*
 * Registers DownloadCleaningPromptViewModel in Dagger map multibindings keyed by class name.
 * BindsModule contributes the view model as a ViewModel entry. KeyModule contributes a true entry
 * under the same key. @LazyClassKey turns each key into a class-name string instead of a Class
 * object.
 */
package com.cyvimex.chirp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadCleaningPromptViewModel_HiltModules {
  private DownloadCleaningPromptViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DownloadCleaningPromptViewModel.class)
    public abstract ViewModel binds(DownloadCleaningPromptViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DownloadCleaningPromptViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
