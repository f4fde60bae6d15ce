/*
 * Holds the class-key name for the KeyModule entry, with a static field typed
 * ReviewAlertViewModel.
 */
package com.cyvimex.chirp.ui.review;

@SuppressWarnings("deprecation")
public final class ReviewAlertViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.cyvimex.chirp.ui.review.ReviewAlertViewModel";

  static ReviewAlertViewModel keepFieldType;
}
