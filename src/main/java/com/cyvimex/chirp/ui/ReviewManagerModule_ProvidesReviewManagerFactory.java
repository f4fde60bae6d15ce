/*
 * Supplies a Play Core ReviewManager for Dagger. Each get() takes a Context from the provider and
 * asks ReviewManagerModule's shared INSTANCE to build the manager from it. The result is checked
 * for null before it is returned.
 */
package com.cyvimex.chirp.ui;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReviewManagerModule_ProvidesReviewManagerFactory implements Factory<ReviewManager> {
  private final Provider<Context> contextProvider;

  private ReviewManagerModule_ProvidesReviewManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    return providesReviewManager(contextProvider.get());
  }

  public static ReviewManagerModule_ProvidesReviewManagerFactory create(
      Provider<Context> contextProvider) {
    return new ReviewManagerModule_ProvidesReviewManagerFactory(contextProvider);
  }

  public static ReviewManager providesReviewManager(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing ReviewManager fails here rather than later when it is used.
    return Preconditions.checkNotNullFromProvides(ReviewManagerModule.INSTANCE.providesReviewManager(context));
  }
}
