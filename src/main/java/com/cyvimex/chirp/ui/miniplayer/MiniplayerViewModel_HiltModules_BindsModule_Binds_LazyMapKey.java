/*
 * Supplies the class-name string keying the BindsModule entry, beside a field typed as the view
 * model.
 */
package com.cyvimex.chirp.ui.miniplayer;

public final class MiniplayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MiniplayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.miniplayer.MiniplayerViewModel";
}
