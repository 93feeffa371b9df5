/*
 * Holds the app's push-receive permission name as a constant.
 */
package com.rentalix.mianju;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.rentalix.mianju.permission.MIPUSH_RECEIVE";
  }
}
