package com.cyrelix.app.viewmodel;

import android.app.Application;

import com.cyrelix.app.model.repository.DialerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a DialerViewModel from an Application and a DialerRepository provider; both are read
 * again on every get().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialerViewModel_Factory implements Factory<DialerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<DialerRepository> repoProvider;

  public DialerViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DialerRepository> repoProvider) {
    this.applicationProvider = applicationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public DialerViewModel get() {
    // The repository provider is asked on each call, so sharing depends on how DialerRepository is
    // scoped.
    return newInstance(applicationProvider.get(), repoProvider.get());
  }

  public static DialerViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<DialerRepository> repoProvider) {
    return new DialerViewModel_Factory(applicationProvider, repoProvider);
  }

  public static DialerViewModel newInstance(Application application, DialerRepository repo) {
    return new DialerViewModel(application, repo);
  }
}
