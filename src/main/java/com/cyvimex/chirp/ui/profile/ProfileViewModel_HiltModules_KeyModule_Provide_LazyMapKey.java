/*
 * Holds the same class-key name for the KeyModule entry, with a static field typed
 * ProfileViewModel.
 */
package com.cyvimex.chirp.ui.profile;

@SuppressWarnings("deprecation")
public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.profile.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
