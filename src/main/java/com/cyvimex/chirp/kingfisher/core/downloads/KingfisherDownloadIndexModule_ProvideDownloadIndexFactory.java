/*
 * Supplies KingfisherDownloadIndex from KingfisherDownloadIndexModule through Dagger's Factory
 * interface: get and the static provideDownloadIndex both ask the module, and Preconditions
 * rejects a null result.
 */
package com.cyvimex.chirp.kingfisher.core.downloads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KingfisherDownloadIndexModule_ProvideDownloadIndexFactory implements Factory<KingfisherDownloadIndex> {
  @Override
  public KingfisherDownloadIndex get() {
    return provideDownloadIndex();
  }

  public static KingfisherDownloadIndexModule_ProvideDownloadIndexFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KingfisherDownloadIndex provideDownloadIndex() {
    // The binding is unscoped, so each call builds a new KingfisherDownloadIndex.
    return Preconditions.checkNotNullFromProvides(KingfisherDownloadIndexModule.INSTANCE.provideDownloadIndex());
  }

  /**
   * The factory has no state, so create hands out this one instance, which is built the first time
   * the holder class is used.
   */
  private static final class InstanceHolder {
    static final KingfisherDownloadIndexModule_ProvideDownloadIndexFactory INSTANCE = new KingfisherDownloadIndexModule_ProvideDownloadIndexFactory();
  }
}
