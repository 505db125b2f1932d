package com.cyrelix.app.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DialerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to fit Factory<Boolean>.
    return provide();
  }

  public static DialerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DialerViewModel_HiltModules.KeyModule.provide();
  }

  // Loaded on first create() call, so JVM class initialization builds the one shared instance
  // lazily and thread-safely.
  private static final class InstanceHolder {
    static final DialerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DialerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
