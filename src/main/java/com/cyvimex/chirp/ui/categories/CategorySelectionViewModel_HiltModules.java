/*
 * Adds CategorySelectionViewModel to two class-keyed Dagger maps. BindsModule exposes the injected
 * instance as a ViewModel, and KeyModule maps the same class to true, so the class can appear in a
 * key set without the view model being built.
 */
package com.cyvimex.chirp.ui.categories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategorySelectionViewModel_HiltModules {
  private CategorySelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CategorySelectionViewModel.class)
    public abstract ViewModel binds(CategorySelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategorySelectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
