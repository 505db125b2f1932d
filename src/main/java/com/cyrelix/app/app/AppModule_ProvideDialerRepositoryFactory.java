package com.cyrelix.app.app;

import android.content.Context;

import com.cyrelix.app.model.repository.DialerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the repository by delegating to the singleton AppModule instance.
 */
public final class AppModule_ProvideDialerRepositoryFactory implements Factory<DialerRepository> {
  private final Provider<Context> appProvider;

  public AppModule_ProvideDialerRepositoryFactory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public DialerRepository get() {
    // Resolves the Context lazily on each call, so every get() may build a new repository.
    return provideDialerRepository(appProvider.get());
  }

  public static AppModule_ProvideDialerRepositoryFactory create(Provider<Context> appProvider) {
    return new AppModule_ProvideDialerRepositoryFactory(appProvider);
  }

  public static DialerRepository provideDialerRepository(Context app) {
    // Fails with a NullPointerException if the module method returns null, since provides methods
    // must not.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDialerRepository(app));
  }
}
