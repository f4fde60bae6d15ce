/*
 * Holds the class-name string keying the BindsModule entry, beside a view-model-typed field.
 */
package com.cyvimex.chirp.ui.player;

public final class PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.player.PlayerViewModel";
}
