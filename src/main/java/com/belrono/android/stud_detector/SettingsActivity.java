package com.belrono.android.stud_detector;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen; its values go to the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    addPreferencesFromResource(R.xml.preferences);
  }
}
