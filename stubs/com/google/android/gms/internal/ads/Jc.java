// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's background executors. */
public final class Jc {
  public static final Executor a = Executors.newSingleThreadExecutor();
  public static final Executor b = Executors.newSingleThreadExecutor();
}
