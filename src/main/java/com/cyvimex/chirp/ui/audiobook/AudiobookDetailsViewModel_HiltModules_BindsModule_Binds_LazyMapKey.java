/*
 * Holds the fully qualified class name used as the lazy map key for the BindsModule binding.
 */
package com.cyvimex.chirp.ui.audiobook;

public final class AudiobookDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AudiobookDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.audiobook.AudiobookDetailsViewModel";
}
