/*
 * Supplies the constant true that KeyModule contributes for DownloadCleaningPromptViewModel.
 * create always returns the single instance held by InstanceHolder. get boxes the result of
 * provide, which delegates to KeyModule.provide.
 */
package com.cyvimex.chirp.ui;

import dagger.internal.Factory;

public final class DownloadCleaningPromptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DownloadCleaningPromptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DownloadCleaningPromptViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DownloadCleaningPromptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadCleaningPromptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
