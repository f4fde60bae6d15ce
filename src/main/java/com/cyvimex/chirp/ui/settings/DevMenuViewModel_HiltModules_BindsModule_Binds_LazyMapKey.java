/*
 * Records DevMenuViewModel's fully qualified name as the lazy class key of its ViewModel binding.
 */
package com.cyvimex.chirp.ui.settings;

public final class DevMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.settings.DevMenuViewModel";

  static DevMenuViewModel keepFieldType;
}
