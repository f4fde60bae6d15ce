/*
 * Registers VersionAndMessageCheckViewModel in Dagger map multibindings under a lazy class key.
 * KeyModule puts the constant true into a map keyed by the class. BindsModule puts the injected
 * instance, typed as ViewModel, into a map under that same key.
 */
package com.cyvimex.chirp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VersionAndMessageCheckViewModel_HiltModules {
  private VersionAndMessageCheckViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VersionAndMessageCheckViewModel.class)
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
    @LazyClassKey(VersionAndMessageCheckViewModel.class)
    public abstract ViewModel binds(VersionAndMessageCheckViewModel vm);
  }
}
