/*
 * Holds the class name that stands for MainScreensViewModel as the lazy map key of the binds
 * module's entry.
 */
package com.cyvimex.chirp.ui;

public final class MainScreensViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainScreensViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.MainScreensViewModel";
}
