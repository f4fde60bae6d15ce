/*
 * Holds the class-name string for the BindsModule lazy map key, plus a static field declared with
 * the view model's type.
 */
package com.cyvimex.chirp.ui;

public final class CannotOpenLinkAlertViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CannotOpenLinkAlertViewModel keepFieldType;

  public static String lazyClassKeyName  = "com.cyvimex.chirp.ui.CannotOpenLinkAlertViewModel";
}
