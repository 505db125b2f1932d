package com.cyrelix.app.services;

/**
 * Hilt calls this to fill the injected fields of a CallService.
 */
public interface CallService_GeneratedInjector {
  void injectCallService(CallService callService);
}
