package com.cyrelix.app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers DialerViewModel in Hilt's ViewModel maps under its class key.
 */
public final class DialerViewModel_HiltModules {
  private DialerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts DialerViewModel into the ViewModel map that Hilt's factory builds from.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DialerViewModel.class)
    public abstract ViewModel binds(DialerViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true entry marks DialerViewModel as a key that Hilt can inject.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DialerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
