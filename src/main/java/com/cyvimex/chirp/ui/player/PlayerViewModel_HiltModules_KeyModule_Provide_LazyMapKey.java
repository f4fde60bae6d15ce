/*
 * Holds the class-name string keying the KeyModule entry, beside a view-model-typed field.
 */
package com.cyvimex.chirp.ui.player;

public final class PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.player.PlayerViewModel";
}
