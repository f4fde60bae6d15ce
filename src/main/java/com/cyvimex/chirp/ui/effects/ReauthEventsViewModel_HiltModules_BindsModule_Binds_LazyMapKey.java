/*
 * Lazy key string for the ReauthEventsViewModel entry that BindsModule contributes.
 */
package com.cyvimex.chirp.ui.effects;

public final class ReauthEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ReauthEventsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.effects.ReauthEventsViewModel";
}
