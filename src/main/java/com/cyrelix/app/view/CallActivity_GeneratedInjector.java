package com.cyrelix.app.view;

/**
 * Hilt calls this to fill the injected fields of a CallActivity.
 */
public interface CallActivity_GeneratedInjector {
  void injectCallActivity(CallActivity callActivity);
}
