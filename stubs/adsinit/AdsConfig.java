// Stand-in for the mobile ad SDK: no ad is shown and nothing leaves the machine.
package adsinit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad SDK's configuration flags by key; a flag not set is off.
 */
public final class AdsConfig {
  public static final AdsConfig instance = new AdsConfig();

  public final Flags flags = new Flags();

  public static final class Flags {
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public Object getValue(final String key) { return values.getOrDefault(key, Boolean.FALSE); }
  }
}
