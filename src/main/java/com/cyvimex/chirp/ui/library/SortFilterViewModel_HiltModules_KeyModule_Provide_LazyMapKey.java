/*
 * Names SortFilterViewModel as the string key for KeyModule's flag entry.
 */
package com.cyvimex.chirp.ui.library;

public final class SortFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.library.SortFilterViewModel";

  static SortFilterViewModel keepFieldType;
}
