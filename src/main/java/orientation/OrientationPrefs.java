package orientation;

import android.content.Context;
import android.preference.PreferenceManager;

public final class OrientationPrefs {
  /**
   * The orientation setting: 1 portrait, 2 landscape, 3 left to the user (the default).
   */
  public static int getOrientationMode(final Context context) {
    return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_orientation", "3"));
  } //getOrientationMode
  
} //class
