// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package adsinit;

import android.content.Context;
import android.os.RemoteException;

import adconfig.AdsInitParams;

/**
 * The process-wide ad settings: the initialisation state, the ad service and the request
 * configuration.
 */
public final class AdsSettingsManager {
  private static final AdsSettingsManager instance = new AdsSettingsManager();

  public final Object initLock = new Object();
  public final Object serviceLock = new Object();
  public boolean initializing;
  public boolean initialized;
  public Object service;
  public AdsInitParams requestConfiguration;

  public static AdsSettingsManager getInstance() { return instance; }

  public void ensureService(final Context context) throws RemoteException {
    if (service == null) service = new AdsService();
  }

  /** Initialises the ad service, which then calls back its init callback. */
  public void initializeNow(final Context context) {
    synchronized (serviceLock) {
      if (service != null) ((AdsService) service).initialize();
    }
  }
}
