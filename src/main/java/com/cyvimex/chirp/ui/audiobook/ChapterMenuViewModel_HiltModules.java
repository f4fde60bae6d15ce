/*
 * Registers ChapterMenuViewModel in Dagger map multibindings under a lazy class key. KeyModule
 * maps the class to true. BindsModule maps the same key to the injected instance as a ViewModel.
 */
package com.cyvimex.chirp.ui.audiobook;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChapterMenuViewModel_HiltModules {
  private ChapterMenuViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChapterMenuViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChapterMenuViewModel.class)
    public abstract ViewModel binds(ChapterMenuViewModel vm);
  }
}
