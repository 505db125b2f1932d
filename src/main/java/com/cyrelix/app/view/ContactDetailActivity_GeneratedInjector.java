package com.cyrelix.app.view;

/**
 * Hilt calls this to fill the injected fields of a ContactDetailActivity.
 */
public interface ContactDetailActivity_GeneratedInjector {
  void injectContactDetailActivity(ContactDetailActivity contactDetailActivity);
}
