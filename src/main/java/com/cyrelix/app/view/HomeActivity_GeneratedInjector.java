package com.cyrelix.app.view;

/**
 * Hilt calls this to fill the injected fields of a HomeActivity.
 */
public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
