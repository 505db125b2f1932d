package com.cyrelix.app.app;

/**
 * Singleton component implements this to inject fields into the application.
 */
public interface DialerApp_GeneratedInjector {
  void injectDialerApp(DialerApp dialerApp);
}
