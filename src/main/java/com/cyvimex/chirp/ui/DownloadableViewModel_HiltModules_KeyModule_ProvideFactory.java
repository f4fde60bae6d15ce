/*
 * Supplies the constant true that KeyModule contributes for DownloadableViewModel. create returns
 * one shared instance from InstanceHolder. get boxes whatever provide returns, and provide
 * delegates to KeyModule.provide.
 */
package com.cyvimex.chirp.ui;

import dagger.internal.Factory;

public final class DownloadableViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DownloadableViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DownloadableViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DownloadableViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadableViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
