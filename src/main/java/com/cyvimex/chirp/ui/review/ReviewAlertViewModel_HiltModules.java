/*
 * Registers ReviewAlertViewModel in two Hilt maps under one lazy class key. BindsModule maps the
 * class to the injected view model as a ViewModel, and KeyModule maps the same key to the constant
 * true.
 */
package com.cyvimex.chirp.ui.review;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReviewAlertViewModel_HiltModules {
  private ReviewAlertViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReviewAlertViewModel.class)
    public abstract ViewModel binds(ReviewAlertViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReviewAlertViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
