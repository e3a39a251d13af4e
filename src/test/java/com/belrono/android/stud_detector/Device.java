package com.belrono.android.stud_detector;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's part in the tests: its magnetic field sensor, vibrator and sounds, the user's touches
 * and the choices stored on it before.
 */
final class Device {
  static Context app() { return RuntimeEnvironment.getApplication(); }

  static SensorManager sensors() { return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE); }

  /** A magnetic field sensor, a vibrator, and the alert sounds known to the media player. */
  static void withSensor() {
    shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(true);
    for (int sound : new int[] {R.raw.cordless_phone_long_tone, R.raw.orchestral_loon, R.raw.calypso_phone}) {
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + sound),
          new ShadowMediaPlayer.MediaInfo(400, 0));
    }
  }

  /** The EULA was accepted and this version's changelog seen at an earlier start. */
  static void acceptedBefore() {
    app().getSharedPreferences(MainActivity.MAIN_ACTIVITY_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).edit()
        .putBoolean(MainActivity.EULA_PREV_ACCEPTED_PREF_KEY, true)
        .putString(MainActivity.EULA_VERSION_PREF_KEY, app().getString(R.string.td_eula_version))
        .putString("prev_app_version_pref", "1.1")
        .commit();
  }

  static void setting(String key, String value) {
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(key, value).commit();
  }

  static void setting(String key, boolean value) {
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean(key, value).commit();
  }

  static void touch(View view, int action) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
  }

  /** A field sample more than 1/60 s after the last kept one. */
  static void sample(MainActivity activity, float x, float y, float z) {
    activity.lastSampleTime = System.currentTimeMillis() - 20;
    sampleNow(x, y, z);
  }

  static void sampleNow(float x, float y, float z) {
    shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(sensors().getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
        .setValues(new float[] {x, y, z})
        .build());
  }
}
