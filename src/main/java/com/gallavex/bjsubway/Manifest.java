/*
 * Exposes the hardware-test permission name as a string constant.
 */
package com.gallavex.bjsubway;

public final class Manifest {
  public static final class permission {
    public static final String HARDWARE_TEST = "android.permission.HARDWARE_TEST";
  }
}
