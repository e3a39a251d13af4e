// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package com.google.android.gms.ads;

import adconfig.AdsInitParams;
import adsinit.AdsSettingsManager;

public final class MobileAds {
  /** Sets the request configuration. */
  public static void a(final AdsInitParams params) {
    AdsSettingsManager.getInstance().requestConfiguration = params;
  }
}
