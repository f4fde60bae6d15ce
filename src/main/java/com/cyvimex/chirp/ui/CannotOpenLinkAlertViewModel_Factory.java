/*
 * Supplies CannotOpenLinkAlertViewModel instances, which take no dependencies. create always
 * returns one shared factory held by InstanceHolder, and each get call builds a fresh view model
 * through newInstance.
 */
package com.cyvimex.chirp.ui;

import dagger.internal.Factory;

public final class CannotOpenLinkAlertViewModel_Factory implements Factory<CannotOpenLinkAlertViewModel> {
  @Override
  public CannotOpenLinkAlertViewModel get() {
    return newInstance();
  }

  public static CannotOpenLinkAlertViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CannotOpenLinkAlertViewModel newInstance() {
    return new CannotOpenLinkAlertViewModel();
  }

  /**
   * The JVM initializes this holder on first access to INSTANCE, so the factory is built lazily
   * and only once, without explicit locking.
   */
  private static final class InstanceHolder {
    static final CannotOpenLinkAlertViewModel_Factory INSTANCE = new CannotOpenLinkAlertViewModel_Factory();
  }
}
