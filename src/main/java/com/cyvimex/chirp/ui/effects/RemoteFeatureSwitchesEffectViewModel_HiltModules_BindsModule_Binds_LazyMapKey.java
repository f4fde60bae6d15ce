/*
 * Holds the fully qualified class name used as the lazy key for BindsModule's
 * RemoteFeatureSwitchesEffectViewModel entry.
 */
package com.cyvimex.chirp.ui.effects;

public final class RemoteFeatureSwitchesEffectViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RemoteFeatureSwitchesEffectViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.effects.RemoteFeatureSwitchesEffectViewModel";
}
