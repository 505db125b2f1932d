package com.cyrelix.app.view;

/**
 * Hilt calls this to fill the injected fields of a ContactsActivity.
 */
public interface ContactsActivity_GeneratedInjector {
  void injectContactsActivity(ContactsActivity contactsActivity);
}
