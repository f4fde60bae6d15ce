/*
 * Records ProfileViewModel's fully qualified name as the lazy class key of its binding.
 */
package com.cyvimex.chirp.ui.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.profile.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
