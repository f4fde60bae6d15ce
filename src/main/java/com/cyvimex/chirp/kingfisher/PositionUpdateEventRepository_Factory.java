/*
 * Creates PositionUpdateEventRepository instances backed by a PositionUpdateDao. The DAO provider
 * is stored at creation and only queried inside get(), so each get() fetches a DAO from it and
 * builds a fresh repository through newInstance.
 */
package com.cyvimex.chirp.kingfisher;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PositionUpdateEventRepository_Factory implements Factory<PositionUpdateEventRepository> {
  private final Provider<PositionUpdateDao> positionUpdateDaoProvider;

  private PositionUpdateEventRepository_Factory(
      Provider<PositionUpdateDao> positionUpdateDaoProvider) {
    this.positionUpdateDaoProvider = positionUpdateDaoProvider;
  }

  @Override
  public PositionUpdateEventRepository get() {
    return newInstance(positionUpdateDaoProvider.get());
  }

  public static PositionUpdateEventRepository_Factory create(
      Provider<PositionUpdateDao> positionUpdateDaoProvider) {
    return new PositionUpdateEventRepository_Factory(positionUpdateDaoProvider);
  }

  /**
   * Skips the provider and wraps a DAO the caller already holds.
   */
  public static PositionUpdateEventRepository newInstance(PositionUpdateDao positionUpdateDao) {
    return new PositionUpdateEventRepository(positionUpdateDao);
  }
}
