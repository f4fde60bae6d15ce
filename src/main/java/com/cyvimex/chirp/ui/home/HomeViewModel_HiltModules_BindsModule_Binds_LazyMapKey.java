/*
 * Names HomeViewModel as the string key for BindsModule's map entry.
 */
package com.cyvimex.chirp.ui.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
