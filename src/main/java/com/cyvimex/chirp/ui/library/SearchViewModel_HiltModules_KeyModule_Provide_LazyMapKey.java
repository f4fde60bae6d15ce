/*
 * Names SearchViewModel as the string key for KeyModule's flag entry.
 */
package com.cyvimex.chirp.ui.library;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.library.SearchViewModel";

  static SearchViewModel keepFieldType;
}
