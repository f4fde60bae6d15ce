/*
 * Holds the fully qualified class name that serves as the KeyModule entry's lazy map key.
 */
package com.cyvimex.chirp.ui;

public final class VersionAndMessageCheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VersionAndMessageCheckViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.VersionAndMessageCheckViewModel";
}
