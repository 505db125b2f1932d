package com.cyrelix.app.view;

/**
 * Hilt calls this to fill the injected fields of a SetupActivity.
 */
public interface SetupActivity_GeneratedInjector {
  void injectSetupActivity(SetupActivity setupActivity);
}
