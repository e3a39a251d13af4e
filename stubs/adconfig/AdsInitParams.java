// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package adconfig;

import java.util.List;

/**
 * The request configuration: its kind and the ids of the devices that get test ads.
 */
public final class AdsInitParams {
  public final int kind;
  public final List<String> testDeviceIds;

  public AdsInitParams(final int kind, final List<String> testDeviceIds) {
    this.kind = kind;
    this.testDeviceIds = testDeviceIds;
  }
}
