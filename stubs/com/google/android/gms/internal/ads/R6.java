// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package com.google.android.gms.internal.ads;

/** A feature flag; both start off. */
public final class R6 {
  public static final R6 a = new R6();
  public static final R6 b = new R6();

  public volatile Boolean value = Boolean.FALSE;

  public Object r() { return value; }
}
