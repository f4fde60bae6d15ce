/*
 * Names LibraryViewModel as the string key for BindsModule's map entry.
 */
package com.cyvimex.chirp.ui.library;

public final class LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.library.LibraryViewModel";

  static LibraryViewModel keepFieldType;
}
