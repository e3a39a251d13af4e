// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

/** The handler the ad service posts to, on the main thread. */
public final class z9 extends Handler {
  public z9() { super(Looper.getMainLooper()); }
}
