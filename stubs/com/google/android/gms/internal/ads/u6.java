// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsinit.AdsConfig;

/** Loads the SDK's flags; w9 is the key of the flag that lets initialisation leave the calling thread. */
public final class u6 {
  public static final String w9 = "init_off_calling_thread";

  public static void a(final Context context) {
    AdsConfig.instance.flags.values.putIfAbsent(w9, Boolean.TRUE);
  }
}
