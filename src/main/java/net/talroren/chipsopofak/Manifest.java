/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package net.talroren.chipsopofak;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "net.talroren.chipsopofak.permission.C2D_MESSAGE";
  }
}
