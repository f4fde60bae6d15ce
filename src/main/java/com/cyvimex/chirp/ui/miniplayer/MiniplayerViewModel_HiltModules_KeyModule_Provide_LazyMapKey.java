/*
 * Holds the class-name string keying the KeyModule entry, beside a field typed as the view model.
 */
package com.cyvimex.chirp.ui.miniplayer;

public final class MiniplayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MiniplayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.miniplayer.MiniplayerViewModel";
}
