/*
 * Declares one public int constant, _all, fixed at zero at compile time.
 */
package com.cyrelix.app;

public class BR {
  public static final int _all = 0;
}
