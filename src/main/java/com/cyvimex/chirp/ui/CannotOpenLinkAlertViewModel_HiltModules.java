/*
 * Registers CannotOpenLinkAlertViewModel in Dagger map multibindings keyed by class name.
 * BindsModule contributes the view model itself as a ViewModel entry. KeyModule contributes a true
 * entry under the same key. Both modules use @LazyClassKey, so the map keys are class-name strings
 * rather than Class objects.
 */
package com.cyvimex.chirp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CannotOpenLinkAlertViewModel_HiltModules {
  private CannotOpenLinkAlertViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CannotOpenLinkAlertViewModel.class)
    public abstract ViewModel binds(CannotOpenLinkAlertViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CannotOpenLinkAlertViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
