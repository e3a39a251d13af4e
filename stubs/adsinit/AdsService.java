// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package adsinit;

import com.google.android.gms.internal.ads.z9;

public final class AdsService {
  public AdsInitCallback initCallback;
  public z9 handler;

  public void setInitCallback(final AdsInitCallback callback) { initCallback = callback; }

  public void setHandler(final z9 handler) { this.handler = handler; }

  public void initialize() {
    if (initCallback != null) initCallback.onInitialized();
  }
}
