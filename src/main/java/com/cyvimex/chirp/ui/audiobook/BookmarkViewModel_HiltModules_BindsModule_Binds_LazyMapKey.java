/*
 * Holds the fully qualified class name used as the BindsModule binding's lazy map key.
 */
package com.cyvimex.chirp.ui.audiobook;

public final class BookmarkViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BookmarkViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.audiobook.BookmarkViewModel";
}
