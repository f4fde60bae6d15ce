/*
 * Holds the string name used as AuthViewModel's lazy map key for the binds-module entry.
 */
package com.cyvimex.chirp.ui.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.auth.AuthViewModel";
}
