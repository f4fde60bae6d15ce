/*
 * Supplies GooglePlayBillingLinkLauncher objects for dependency injection. Each get() call takes a
 * Context from the stored provider and passes it to the static provideLauncher. That method asks
 * GooglePlayBillingLinkLauncherModule.INSTANCE for a launcher and throws if the module returns
 * null. Instances come only from create(), because the constructor is private.
 */
package com.cyvimex.chirp;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GooglePlayBillingLinkLauncherModule_ProvideLauncherFactory implements Factory<GooglePlayBillingLinkLauncher> {
  private final Provider<Context> contextProvider;

  private GooglePlayBillingLinkLauncherModule_ProvideLauncherFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePlayBillingLinkLauncher get() {
    return provideLauncher(contextProvider.get());
  }

  public static GooglePlayBillingLinkLauncherModule_ProvideLauncherFactory create(
      Provider<Context> contextProvider) {
    return new GooglePlayBillingLinkLauncherModule_ProvideLauncherFactory(contextProvider);
  }

  public static GooglePlayBillingLinkLauncher provideLauncher(Context context) {
    return Preconditions.checkNotNullFromProvides(GooglePlayBillingLinkLauncherModule.INSTANCE.provideLauncher(context));
  }
}
