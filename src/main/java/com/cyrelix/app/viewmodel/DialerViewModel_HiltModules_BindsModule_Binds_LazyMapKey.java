package com.cyrelix.app.viewmodel;

/**
 * The key string must match the fully qualified class name of DialerViewModel.
 */
public final class DialerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DialerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.cyrelix.app.viewmodel.DialerViewModel";
}
