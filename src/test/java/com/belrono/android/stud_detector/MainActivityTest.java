/*
 * Drives MainActivity through Robolectric to check what the user sees while scanning: samples
 * count only while the scan button is held and at most one per 1/60 s, the alert level sets bar
 * colors, vibration pattern and looping sound, and the slider sets the threshold. Device prepares
 * the sensor, stored preferences and touches; start builds a fresh activity into controller, which
 * tests then pause, resume, recreate or destroy. Other tests cover the no-sensor state, settings
 * taken from the default preferences, the left-handed layout and cleanup on pause.
 */
package com.belrono.android.stud_detector;

import static com.belrono.android.stud_detector.Device.sample;
import static com.belrono.android.stud_detector.Device.sampleNow;
import static com.belrono.android.stud_detector.Device.setting;
import static com.belrono.android.stud_detector.Device.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Kept by start so a test can move the same activity through later lifecycle steps, or destroy
   * it before starting another.
   */
  private ActivityController<MainActivity> controller;

  private MainActivity start() {
    // setup takes the activity through create, start and resume, so its sensor listener is already
    // registered when a test sends samples.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    return controller.get();
  }

  private static ShadowVibrator vibrator() {
    return shadowOf((Vibrator) Device.app().getSystemService(Context.VIBRATOR_SERVICE));
  }

  private static String status(MainActivity activity) {
    return ((TextView) activity.findViewById(R.id.statusText)).getText().toString();
  }

  private static int indicatorImage(MainActivity activity) {
    final ImageView bar = activity.findViewById(R.id.bar3);
    // setBarImage decodes bitmaps with BitmapFactory.decodeResource, so the shadow bitmap records
    // which drawable resource the indicator shows.
    return shadowOf(((BitmapDrawable) bar.getDrawable()).getBitmap()).getCreatedFromResId();
  }

  /**
   * high, mid and low are the drawable ids kept in primaryColor, secondaryColor and tertiaryColor;
   * gap is the pause after each 100 ms pulse.
   */
  private static void assertAlert(MainActivity activity, int high, int mid, int low, long gap, int sound) {
    assertArrayEquals(new int[] {high, mid, low},
        new int[] {activity.primaryColor, activity.secondaryColor, activity.tertiaryColor});
    // The pattern starts at once, vibrates 100 ms and waits gap ms; repeat index 0 loops it from
    // the start.
    assertArrayEquals(new long[] {0, 100, gap}, vibrator().getPattern());
    assertEquals(0, vibrator().getRepeat());
    // The sound must both play and loop, from the raw resource given for the level.
    assertTrue(activity.mediaPlayer.isPlaying() && activity.mediaPlayer.isLooping());
    assertEquals(sound, shadowOf(activity.mediaPlayer).getSourceResId());
  }

  @Test
  public void holdingTheButtonScansAndRaisesTheAlertLevels() {
    Device.withSensor();
    final MainActivity activity = start();
    final int green = R.drawable.green, red = R.drawable.red;

    // Before the button is pressed the sample is ignored and the status keeps its initial reading.
    sample(activity, 30, 40, 0);
    assertEquals("not held: no sample", "0.0 µT", status(activity));

    touch(activity.findViewById(R.id.SettingsButton), MotionEvent.ACTION_DOWN);
    // The touch listener returns false, so the button still handles the event and shows as
    // pressed.
    assertTrue(activity.findViewById(R.id.SettingsButton).isPressed());
    assertEquals(R.drawable.white, indicatorImage(activity));
    // The status shows the vector length of the sample: the square root of 30² + 40² + 0² is 50.
    sample(activity, 30, 40, 0);
    assertEquals("50.0 µT", status(activity));
    // sampleNow does not move lastSampleTime back, so this arrives within 1/60 s of the last kept
    // sample and is dropped.
    sampleNow(60, 0, 0);
    assertEquals("under 1/60 s later: dropped", "50.0 µT", status(activity));

    // Sensitivity 50 gives the threshold 2.5 over the average of the samples.
    sample(activity, 58, 0, 0);
    assertEquals(2, activity.alertLevel);
    // Level 2 turns only the low bar red, pulses every 400 ms and plays the long tone.
    assertAlert(activity, green, green, red, 400, R.raw.cordless_phone_long_tone);
    sample(activity, 80, 0, 0);
    assertEquals(4, activity.alertLevel);
    // Level 4 turns all bars red with the shortest gap, 50 ms.
    assertAlert(activity, red, red, red, 50, R.raw.calypso_phone);
    // A lower reading takes the level from 4 straight to 3; level 3 reddens the mid and low bars,
    // with a 233 ms gap.
    sample(activity, 74, 0, 0);
    assertEquals(3, activity.alertLevel);
    assertAlert(activity, green, red, red, 233, R.raw.orchestral_loon);

    // Back at level 1 all bars go green, vibration is cancelled and the media player is released
    // to null.
    sample(activity, 50, 0, 0);
    assertEquals(1, activity.alertLevel);
    assertArrayEquals(new int[] {green, green, green},
        new int[] {activity.primaryColor, activity.secondaryColor, activity.tertiaryColor});
    assertTrue(vibrator().isCancelled());
    assertNull(activity.mediaPlayer);

    sample(activity, 80, 0, 0);
    // Releasing the button stops monitoring, clears the alert raised by the 80 reading and puts
    // the indicator back to indicatorColor, blue here.
    touch(activity.findViewById(R.id.SettingsButton), MotionEvent.ACTION_UP);
    assertFalse(activity.monitoring);
    assertEquals(1, activity.alertLevel);
    assertNull(activity.mediaPlayer);
    assertEquals(R.drawable.blue, indicatorImage(activity));
    sample(activity, 90, 0, 0);
    // The status still shows the last sample taken while the button was held.
    assertEquals("released: no sample", "80.0 µT", status(activity));
  }

  @Test
  public void firstReadingOutOfRangeWarns() {
    Device.withSensor();
    final String warning = Device.app().getString(R.string.warning_title);
    // The second sample of 300 lies outside the range too, yet the runs starting at 6 and 249
    // expect no warning, so only the first reading is checked; 5 and 250 warning pins both edges.
    for (float first : new float[] {5, 250, 6, 249}) {
      // Clears the previous run's toast so it cannot count for this run.
      ShadowToast.reset();
      final MainActivity activity = start();
      touch(activity.findViewById(R.id.SettingsButton), MotionEvent.ACTION_DOWN);
      sample(activity, first, 0, 0);
      sample(activity, 300, 0, 0);
      final boolean warned = ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(warning);
      assertEquals("first reading " + first, first == 5 || first == 250, warned);
      // Each run ends its activity so the next run starts a new one.
      controller.pause().stop().destroy();
    }
  }

  @Test
  public void sliderSetsTheThresholdAndIsKept() {
    Device.withSensor();
    MainActivity activity = start();
    final SeekBar seekBar = activity.findViewById(R.id.seekbar);
    // Progress 50 is sensitivity 50, which gives the threshold 2.5.
    assertEquals(50, seekBar.getProgress());
    touch(activity.findViewById(R.id.SettingsButton), MotionEvent.ACTION_DOWN);
    sample(activity, 50, 0, 0);
    // A rise of 1 stays below the 2.5 threshold, so no alert.
    sample(activity, 51, 0, 0);
    assertEquals("threshold 2.5", 1, activity.alertLevel);

    // At 100% the threshold is 0.5: 51 is the flat line of 50 and 51.
    seekBar.setProgress(100);
    // The slider listener has already set sensitivity 100, so the new threshold applies with no
    // restart.
    sample(activity, 51.5f, 0, 0);
    assertEquals(2, activity.alertLevel);

    seekBar.setProgress(80);
    // recreate hands saved state to the new instance; both the field and the slider come back at
    // 80.
    controller.recreate();
    activity = controller.get();
    assertEquals(80, activity.sensitivity);
    assertEquals(80, ((SeekBar) activity.findViewById(R.id.seekbar)).getProgress());

    // After a full destroy a new start still gets 80, so the value is stored beyond the instance
    // state.
    controller.pause().stop().destroy();
    assertEquals(80, start().sensitivity);
  }

  @Test
  public void withoutSensorBarsAreYellowAndControlsOff() {
    // No Device.withSensor here, so the magnetic field sensor is absent.
    MainActivity activity = start();
    assertFalse(MainActivity.hasAccelerometer);
    final int yellow = R.drawable.yellow;
    // Without a sensor all four bars, the indicator included, show yellow.
    assertArrayEquals(new int[] {yellow, yellow, yellow, yellow},
        new int[] {activity.primaryColor, activity.secondaryColor, activity.tertiaryColor, activity.indicatorColor});
    assertEquals(yellow, indicatorImage(activity));
    assertFalse(activity.findViewById(R.id.SettingsButton).isEnabled());
    assertFalse(activity.findViewById(R.id.seekbar).isEnabled());
    assertEquals(Device.app().getString(R.string.status_no_sensor), status(activity));
    // On a first start the EULA is still pending and no no-sensor toast appears; once
    // acceptedBefore stores an accepted EULA, a new start shows it.
    assertNull("EULA pending: no toast", ShadowToast.getLatestToast());

    controller.pause().stop().destroy();
    Device.acceptedBefore();
    start();
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(Device.app().getString(R.string.no_sensor_tone_warning)));
  }

  @Test
  public void menuOpensTheSettingsThatTheScreenFollows() {
    Device.withSensor();
    MainActivity activity = start();
    // The menu item starts SettingsActivity; the preferences are then changed through a separate
    // SettingsActivity built directly.
    shadowOf(activity).clickMenuItem(R.id.td_action_preferences);
    assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    ((CheckBoxPreference) settings.findPreference("pref_vibration")).setChecked(false);
    ((CheckBoxPreference) settings.findPreference("pref_sound")).setChecked(false);

    // The main activity is neither paused nor resumed, yet level 2 neither vibrates nor plays
    // sound, so the two unchecked settings take effect at once.
    touch(activity.findViewById(R.id.SettingsButton), MotionEvent.ACTION_DOWN);
    sample(activity, 50, 0, 0);
    sample(activity, 58, 0, 0);
    assertEquals(2, activity.alertLevel);
    assertFalse(vibrator().isVibrating());
    assertNull(activity.mediaPlayer);

    // Keep-screen-on starts off and, like the orientation, applies after a pause and resume
    // following the preference change.
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setting("pref_wake_lock", true);
    setting("pref_orientation", "1");
    controller.pause().resume();
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    setting("pref_orientation", "2");
    controller.pause().resume();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    setting("pref_orientation", "3");
    controller.pause();
    // Mode 3 takes effect after the pause alone, before any resume.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
    controller.stop().destroy();
  }

  @Test
  public void leftHandedLandscapeShowsTheLeftLayout() {
    Device.withSensor();
    // The land qualifier selects the landscape layouts, where the right-handed root shows by
    // default.
    RuntimeEnvironment.setQualifiers("land");
    MainActivity activity = start();
    assertTrue(activity.findViewById(R.id.rootRight) != null);

    setting("pref_left_handed_mode", true);
    controller.pause().resume();
    // Switching handedness makes the activity finish and start a new MainActivity, and that new
    // instance shows the left root.
    assertTrue(activity.isFinishing());
    assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    controller.pause().stop().destroy();
    assertTrue(start().findViewById(R.id.rootLeft) != null);
  }

  @Test
  public void pauseStopsSensorVibrationToastsAndSound() {
    Device.withSensor();
    final MainActivity activity = start();
    assertTrue(shadowOf(Device.sensors()).hasListener(activity));
    touch(activity.findViewById(R.id.SettingsButton), MotionEvent.ACTION_DOWN);
    // The first reading of 300 is out of range, like 250 above, so a warning toast is showing; 320
    // then raises an alert with sound.
    sample(activity, 300, 0, 0);
    sample(activity, 320, 0, 0);
    assertTrue(activity.mediaPlayer.isPlaying());

    // Pausing must release all four: the sensor listener, vibration, the static warning toast and
    // the media player.
    controller.pause();
    assertFalse(shadowOf(Device.sensors()).hasListener(activity));
    assertTrue(vibrator().isCancelled());
    assertTrue(shadowOf(MainActivity.warningToast).isCancelled());
    assertNull(activity.mediaPlayer);
  }
}
