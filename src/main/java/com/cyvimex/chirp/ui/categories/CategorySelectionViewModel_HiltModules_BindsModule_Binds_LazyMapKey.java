/*
 * Stores CategorySelectionViewModel's fully qualified name as the lazy key string for the
 * binds-module map entry.
 */
package com.cyvimex.chirp.ui.categories;

public final class CategorySelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CategorySelectionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.categories.CategorySelectionViewModel";
}
