package com.cyrelix.app.view;

/**
 * Hilt calls this to fill the injected fields of an OnBoardingActivity.
 */
public interface OnBoardingActivity_GeneratedInjector {
  void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity);
}
