/*
 * Holds the fully qualified class name used as the KeyModule entry's lazy map key.
 */
package com.cyvimex.chirp.ui.audiobook;

public final class AudiobookMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AudiobookMenuViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.audiobook.AudiobookMenuViewModel";
}
