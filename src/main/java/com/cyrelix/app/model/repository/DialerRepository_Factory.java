package com.cyrelix.app.model.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a DialerRepository from a Context provider; each get() call makes a new instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialerRepository_Factory implements Factory<DialerRepository> {
  private final Provider<Context> contextProvider;

  public DialerRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DialerRepository get() {
    return newInstance(contextProvider.get());
  }

  public static DialerRepository_Factory create(Provider<Context> contextProvider) {
    return new DialerRepository_Factory(contextProvider);
  }

  // Creates the repository directly, without a provider.
  public static DialerRepository newInstance(Context context) {
    return new DialerRepository(context);
  }
}
