/*
 * Supplies ApolloClientFactory instances, which take no dependencies, through one shared,
 * stateless factory object.
 */
package com.cyvimex.chirp.kingfisher.core;

import dagger.internal.Factory;

public final class ApolloClientFactory_Factory implements Factory<ApolloClientFactory> {
  @Override
  public ApolloClientFactory get() {
    return newInstance();
  }

  public static ApolloClientFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApolloClientFactory newInstance() {
    return new ApolloClientFactory();
  }

  /**
   * The JVM initializes this holder on first access from create(), so INSTANCE is built once,
   * lazily and thread-safely.
   */
  private static final class InstanceHolder {
    static final ApolloClientFactory_Factory INSTANCE = new ApolloClientFactory_Factory();
  }
}
