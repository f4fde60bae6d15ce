/*
 * Supplies a StatFs to Dagger by calling StatsFsProvider.INSTANCE.providesExternalStatFs and
 * rejecting null. The factory is stateless, so create returns a single instance. That instance is
 * held in a lazily initialized nested class.
 */
package com.cyvimex.chirp.ui.utils;

import android.os.StatFs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatsFsProvider_ProvidesExternalStatFsFactory implements Factory<StatFs> {
  @Override
  public StatFs get() {
    return providesExternalStatFs();
  }

  public static StatsFsProvider_ProvidesExternalStatFsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StatFs providesExternalStatFs() {
    // A new lookup runs on each call, because nothing is cached in this factory.
    return Preconditions.checkNotNullFromProvides(StatsFsProvider.INSTANCE.providesExternalStatFs());
  }

  private static final class InstanceHolder {
    static final StatsFsProvider_ProvidesExternalStatFsFactory INSTANCE = new StatsFsProvider_ProvidesExternalStatFsFactory();
  }
}
