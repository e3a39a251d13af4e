// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package adsinit;

/**
 * Marks the manager initialised once the ad service reports that it is ready.
 */
public final class AdsInitCallback {
  public final int kind;
  public final AdsSettingsManager manager;

  public AdsInitCallback(final int kind, final AdsSettingsManager manager) {
    this.kind = kind;
    this.manager = manager;
  }

  public void onInitialized() {
    synchronized (manager.initLock) {
      manager.initializing = false;
      manager.initialized = true;
    }
  }
}
