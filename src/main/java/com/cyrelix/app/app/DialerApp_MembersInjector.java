package com.cyrelix.app.app;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills DialerApp's fields after construction; the field must be non-private for direct
 * assignment.
 */
public final class DialerApp_MembersInjector implements MembersInjector<DialerApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public DialerApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<DialerApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new DialerApp_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(DialerApp instance) {
    // A fresh provider lookup on every injection, so calling it twice may assign a new instance.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(DialerApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
