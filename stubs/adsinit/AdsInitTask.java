// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package adsinit;

import android.content.Context;

/**
 * Runs the initialisation on an executor's thread.
 */
public final class AdsInitTask implements Runnable {
  public final AdsSettingsManager manager;
  public final Context context;
  public final int kind;

  public AdsInitTask(final AdsSettingsManager manager, final Context context, final int kind) {
    this.manager = manager;
    this.context = context;
    this.kind = kind;
  }

  @Override
  public void run() { manager.initializeNow(context); }
}
