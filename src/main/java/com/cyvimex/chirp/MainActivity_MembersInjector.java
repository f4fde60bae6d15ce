/*
 * Fills MainActivity's two repository fields from two providers. injectMembers asks each provider
 * for a value and passes it to the matching static method, which writes the field. The static
 * methods can also be called directly with a ready value. Instances come only from create(),
 * because the constructor is private.
 */
package com.cyvimex.chirp;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the two injected fields of MainActivity by direct assignment. Those fields must therefore
 * stay visible to this package and must not be final.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LifecycleEventsRepository> lifecycleEventsRepositoryProvider;

  private final Provider<LifecycleActionsRepository> lifecycleActionsRepositoryProvider;

  private MainActivity_MembersInjector(
      Provider<LifecycleEventsRepository> lifecycleEventsRepositoryProvider,
      Provider<LifecycleActionsRepository> lifecycleActionsRepositoryProvider) {
    this.lifecycleEventsRepositoryProvider = lifecycleEventsRepositoryProvider;
    this.lifecycleActionsRepositoryProvider = lifecycleActionsRepositoryProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The order is fixed: the events repository is fetched and set before the actions repository.
    // If the first provider throws, the second field is left unset.
    injectLifecycleEventsRepository(instance, lifecycleEventsRepositoryProvider.get());
    injectLifecycleActionsRepository(instance, lifecycleActionsRepositoryProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<LifecycleEventsRepository> lifecycleEventsRepositoryProvider,
      Provider<LifecycleActionsRepository> lifecycleActionsRepositoryProvider) {
    return new MainActivity_MembersInjector(lifecycleEventsRepositoryProvider, lifecycleActionsRepositoryProvider);
  }

  @InjectedFieldSignature("com.cyvimex.chirp.MainActivity.lifecycleEventsRepository")
  public static void injectLifecycleEventsRepository(MainActivity instance,
      LifecycleEventsRepository lifecycleEventsRepository) {
    // This is a plain assignment, so a later call replaces the repository set earlier.
    instance.lifecycleEventsRepository = lifecycleEventsRepository;
  }

  @InjectedFieldSignature("com.cyvimex.chirp.MainActivity.lifecycleActionsRepository")
  public static void injectLifecycleActionsRepository(MainActivity instance,
      LifecycleActionsRepository lifecycleActionsRepository) {
    // Same replacement rule as for the events repository field.
    instance.lifecycleActionsRepository = lifecycleActionsRepository;
  }
}
