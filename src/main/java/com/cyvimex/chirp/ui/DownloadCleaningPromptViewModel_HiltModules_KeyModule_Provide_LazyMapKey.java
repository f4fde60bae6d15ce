/*
 * Holds the class-name string for the KeyModule lazy map key and a static field typed to
 * DownloadCleaningPromptViewModel.
 */
package com.cyvimex.chirp.ui;

public final class DownloadCleaningPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DownloadCleaningPromptViewModel keepFieldType;

  public static String lazyClassKeyName  = "com.cyvimex.chirp.ui.DownloadCleaningPromptViewModel";
}
