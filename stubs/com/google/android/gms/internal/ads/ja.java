// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's log. */
public final class ja {
  private static final String TAG = "Ads";

  public static void m(final String message) { Log.i(TAG, message); }

  public static void t(final String message, final Throwable error) { Log.w(TAG, message, error); }
}
