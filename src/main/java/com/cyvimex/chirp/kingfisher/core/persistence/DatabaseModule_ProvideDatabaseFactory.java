/*
 * Connects injection to the shared database: get() reads a Context and passes it to
 * DatabaseModule.provideDatabase, which calls KingfisherDatabase.getDatabaseInstance.
 */
package com.cyvimex.chirp.kingfisher.core.persistence;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the database that DatabaseModule hands out for a Context taken from the provider on
 * each get().
 */
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<KingfisherDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KingfisherDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  /**
   * Each call builds a new factory bound to the given Context provider, which is not read until
   * get() runs.
   */
  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  /**
   * A null database throws a NullPointerException here, so injected code never receives null.
   */
  public static KingfisherDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
