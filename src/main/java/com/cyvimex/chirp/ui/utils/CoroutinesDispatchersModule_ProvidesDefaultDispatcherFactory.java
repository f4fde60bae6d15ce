/*
 * Supplies the default CoroutineDispatcher to Dagger by delegating to
 * CoroutinesDispatchersModule.INSTANCE and rejecting a null result. The factory holds no state, so
 * create hands out one shared instance. That instance is kept in a nested holder class, which the
 * JVM initializes on first access.
 */
package com.cyvimex.chirp.ui.utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    // Dagger's checkNotNullFromProvides throws if the module returns null, so a missing dispatcher
    // fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesDefaultDispatcher());
  }

  private static final class InstanceHolder {
    static final CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory INSTANCE = new CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory();
  }
}
