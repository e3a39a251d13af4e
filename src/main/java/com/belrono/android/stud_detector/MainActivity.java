/*
 * Runs a stud-finder screen that reads the device's magnetic field sensor, compares each new field
 * magnitude with a rolling average, and raises a four-level alert shown by three bar images, a
 * looping vibration pattern and a looping sound. onCreate picks the layout, starts ad setup once
 * per process, records the app and EULA versions into shared static state, sizes the sample
 * history and then decides which startup dialog to show. onResume registers the sensor listener,
 * and onPause unregisters it and silences every alert. onSensorChanged acts only while the public
 * monitoring flag is true; alertLevel, mediaPlayer and accelHistory are the state it shares with
 * resetAlert and stopSound. Sensitivity survives recreation through the saved-instance bundle and
 * survives restarts through a private preferences file written in onStop.
 */
package com.belrono.android.stud_detector;

import eulastate.EulaState;

import dialogs.HelpDialogFragment;

import euladialog.EulaDialog;

import ui.BaseActivity;
import ui.SensitivitySeekBarListener;
import ui.SettingsTouchListener;

import adconfig.AdsInitParams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import adsinit.AdsInitTask;
import adsinit.AdsInitCallback;
import adsinit.AdsSettingsManager;
import adsinit.AdsService;
import adsinit.AdsConfig;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.R6;
import com.google.android.gms.internal.ads.ja;
import com.google.android.gms.internal.ads.u6;
import com.google.android.gms.internal.ads.z9;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import mapping.VibrationPatternMapper;

import appstate.AppVersionState;

import dialogs.ChangelogDialogFragment;

import dialogs.AboutDialogFragment;

import orientation.OrientationPrefs;

import fragments.BaseFragment;

public class MainActivity extends BaseActivity implements SensorEventListener {

  // constants
  private static final float MIN_SAMPLE_RATE = 60;
  /**
   * Bounds for a plausible first reading: a first magnitude at or below 5, or at or above 250,
   * triggers the warning toast.
   */
  private static final int GOOD_ACCEL_MIN = 5;
  private static final int GOOD_ACCEL_MAX = 250;
  /**
   * Multiple of the change threshold that a reading must rise above the average line to reach the
   * top alert level; twice the threshold reaches the middle level.
   */
  private static final float STUD_DETECTION_INCREASE = 3.0f;
  /**
   * Scale of the change threshold in onSensorChanged, which works out to 4.5 - 0.04 * sensitivity:
   * 4.5 at sensitivity 0, 2.5 at 50 and 0.5 at 100.
   */
  private static final int MAX_NORMAL_ACCEL = 5;
  /**
   * On-time of each vibration pulse; the off-time after it comes from one of the three
   * SOUND_DURATION values, picked by alert level.
   */
  private static final int VIBE_PULSE_DURATION_MS = 100;
  private static final int SOUND_DURATION_BLINK_MS = 233;
  private static final int SOUND_DURATION_LONG_MS = 400;
  private static final int SOUND_DURATION_SHORT_MS = 50;
  /**
   * Level 1 means no alert; onSensorChanged assigns 2, 3 or 4 as the reading climbs further above
   * the average.
   */
  private static final int NORMAL_ACCEL_ALERT_LEVEL = 1;
  private static final int MIN_ALERT_LEVEL_2 = 2;
  private static final int MIN_ALERT_LEVEL_3 = 3;
  private static final int MIN_ALERT_LEVEL_4 = 4;
  private static final boolean DEFAULT_PREF_VIBRATION = true;
  private static final boolean DEFAULT_PREF_SOUND = true;
  private static final boolean DEFAULT_PREF_WAKE_LOCK = false;
  private static final boolean DEFAULT_MONITORING = false;
  private static final boolean EULA_PREV_ACCEPTED_DEFAULT = false;
  /**
   * Public, so code outside this class can use the same preference keys and file name.
   */
  public static final String EULA_VERSION_PREF_KEY = "prev_eula_version_pref";
  private static final String HELP_DIALOG_FRAGMENT_TAG = "help_dialog_fragment_tag";
  private static final String CHANGELOG_DIALOG_FRAGMENT_TAG = "changelog_dialog_fragment_tag";
  private static final String EULA_DIALOG_FRAGMENT_TAG = "eula_dialog_fragment_tag";
  private static final String ABOUT_DIALOG_FRAGMENT_TAG = "about_dialog_fragment_tag";
  public static final String MAIN_ACTIVITY_PREFERENCES_FILE_NAME = "MainActivityPrefsFile";
  private static final String APP_VERSION_PREF_KEY = "prev_app_version_pref";
  public static final String EULA_PREV_ACCEPTED_PREF_KEY = "prev_accepted_eula_pref";
  private static final String PREF_NAME_SENSITIVITY = "sensitivity_pref";
  /**
   * Used when the preferences file has no stored sensitivity; the value is also passed to the seek
   * bar as its progress.
   */
  private static final int DEFAULT_SENSITIVITY_VALUE = 50; // percent

  // variables
  public boolean monitoring = DEFAULT_MONITORING;
  public SensorManager sensorManager;
  public Vibrator vibrator;
  /**
   * Static, so it keeps the result of the latest onCreate check across activity instances; true
   * when the device reports a default magnetic field sensor.
   */
  public static boolean hasAccelerometer = false;
  /**
   * Raw Vector of Float magnitudes, oldest first, trimmed to historySize entries; onSensorChanged
   * casts its elements back to float.
   */
  public Vector accelHistory;
  /**
   * Milliseconds of the last accepted sample; it starts at 0, so the first reading always passes
   * the rate limit.
   */
  public long lastSampleTime;
  public int alertLevel = NORMAL_ACCEL_ALERT_LEVEL;
  public TextView statusText;
  public int sensitivity;
  /**
   * Static toasts, kept so that a new message or onPause can cancel the one still on screen.
   */
  public static Toast warningToast;
  public static Toast noSensorToast;
  public MediaPlayer mediaPlayer;
  /**
   * Maximum number of entries kept in accelHistory; onCreate sets it to 60.
   */
  public int historySize;

  /**
   * Cancels the previous toast if there is one and builds a centred long toast with the given
   * text; the caller must call show() on the returned toast and store it, so the next call can
   * cancel it.
   */
  public static Toast showToast(Activity owningActivity, Toast toast, String text) {
    // cancel old toast
    if (null != toast) {
      toast.cancel();
    }

    // create new toast
    toast = Toast.makeText(owningActivity.getApplicationContext(), text, Toast.LENGTH_LONG);

    // Center the toast
    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

    // Center the text inside the toast horizontally and vertically
    // A text toast may have no view of its own (targetSdk 30 and later).
    TextView tv = (null == toast.getView()) ? null : (TextView) toast.getView().findViewById(android.R.id.message);
    if (null != tv) {
      tv.setGravity(Gravity.CENTER);
    }

    return toast;
  }

  /**
   * Joins three warning strings with newlines and shows them, replacing any warning toast still on
   * screen.
   */
  public static void showWarning(Activity owningActivity) {
    final String warning =
        owningActivity.getString(R.string.warning_title) + "\n" +
        owningActivity.getString(R.string.warning_advice) + "\n" +
        owningActivity.getString(R.string.warning_advice2);

    // Stored in the static field so the next warning or onPause can cancel it.
    warningToast = showToast(owningActivity, warningToast, warning);
    warningToast.show();
  }

  /**
   * Returns to level 1: cancels vibration when it is available and enabled, stops the sound and
   * sets all three bars green.
   */
  public final void resetAlert() {
    // Skipped when already at level 1, so the calls onSensorChanged makes on every quiet reading
    // do not cancel the vibrator or reset the bar images each time.
    if (alertLevel != NORMAL_ACCEL_ALERT_LEVEL) {
      // cancel current vibration
      if (vibrator.hasVibrator() &&
          PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_vibration", DEFAULT_PREF_VIBRATION)) {
        vibrator.cancel();
      }
      stopSound();

      setHighBarImage(R.drawable.green);
      setMidBarImage(R.drawable.green);
      setLowBarImage(R.drawable.green);

      // Being at level 1 means the next reading above the line counts as a change and restarts
      // sound and vibration.
      alertLevel = NORMAL_ACCEL_ALERT_LEVEL;
    }
  }

  /**
   * Picks at most one startup dialog from the private preferences and the static version values,
   * so EulaState.eulaVersion and AppVersionState.appVersion must be set before this runs, as
   * onCreate does. Example: the EULA was accepted for the current version, help is not pending and
   * the stored app version differs, so the changelog shows and the current version is then stored.
   */
  public final void showStartupDialogs(String welcomeTitle, String welcomeAcknowledgeButtonText, String welcomeDoNotAcknowledgeButtonText) {
    SharedPreferences prefs = getSharedPreferences(MAIN_ACTIVITY_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

    // 1 = no dialog, 2 = EULA, 3 = help, 4 = changelog
    int dialogToDisplay = 2;

    // Both parts must hold: the accepted flag is true and the stored EULA version equals the
    // current one, so a new EULA version brings the EULA dialog back even after an earlier
    // acceptance.
    if (prefs.getBoolean(EULA_PREV_ACCEPTED_PREF_KEY, EULA_PREV_ACCEPTED_DEFAULT)
        && prefs.getString(EULA_VERSION_PREF_KEY, "no_prev_eula_version").equals(EulaState.eulaVersion)) {
      dialogToDisplay = 1;

      // A pending help request wins over the changelog and is cleared, so it shows only once.
      if (AppVersionState.helpPending) {
        AppVersionState.helpPending = false;
        dialogToDisplay = 3;
      } else if (!prefs.getString(APP_VERSION_PREF_KEY, "no_prev_app_version").equals(AppVersionState.appVersion)) {
        dialogToDisplay = 4;
      }

      // Written only on this path and after the comparison above, so the changelog is judged
      // against the previous version and appears once per version; the EULA path does not write it
      // here.
      prefs.edit().putString(APP_VERSION_PREF_KEY, AppVersionState.appVersion).commit();
    }

    // The EULA dialog takes the place of every other startup dialog and of the no-sensor toast.
    if (dialogToDisplay == 2) {
      final String welcomeEuladText = getString(R.string.welcome_eula_text);
      final String welcomeEuladEulaLinkLabelText = getString(R.string.eula_eula_link_label_text);
      final String welcomeEuladEulaLinkAddressText = getString(R.string.eula_eula_link_address_text);
      final String welcomeEuladPrivacyPolicyLinkLabelText = getString(R.string.eula_privacy_policy_link_label_text);
      final String welcomeEuladPrivacyPolicyLinkAddressText = getString(R.string.eula_privacy_policy_link_address_text);

      final EulaDialog eulaDialog = new EulaDialog();

      final Bundle args = new Bundle();

      // The dialog gets every text and resource id through this argument bundle, so these keys
      // must match the ones the dialog reads.
      args.putInt("key_layout_res_id", R.layout.td_dialog_eula);
      args.putInt("key_icon_res_id", R.drawable.icon);
      args.putString("key_title", welcomeTitle);
      args.putString("key_positive_button_text", welcomeAcknowledgeButtonText);
      args.putString("key_negative_button_text", welcomeDoNotAcknowledgeButtonText);
      args.putString("key_eula_text", welcomeEuladText);
      args.putString("key_eula_eula_link_label_text", welcomeEuladEulaLinkLabelText);
      args.putString("key_eula_eula_link_address_text", welcomeEuladEulaLinkAddressText);
      args.putString("key_eula_privacy_policy_link_label_text", welcomeEuladPrivacyPolicyLinkLabelText);
      args.putString("key_eula_privacy_policy_link_address_text", welcomeEuladPrivacyPolicyLinkAddressText);
      args.putInt("key_eula_text_view_res_id", R.id.eulaText);

      eulaDialog.setArguments(args);
      // Shown through the framework fragment manager under a fixed tag.
      eulaDialog.show(getFragmentManager(), EULA_DIALOG_FRAGMENT_TAG);
    } else {
      if (dialogToDisplay == 3) {
        showHelpDialog();
      } else if (dialogToDisplay == 4) {
        final String changelogTitle = getString(R.string.changelog_title);
        final String changelogPositiveButtonText = getString(R.string.action_ok);
        final String changelogAppVersionPrefix = getString(R.string.app_version_prefix);
        final String changelogCurrentText = getString(R.string.changelog_app_version_text);

        final ChangelogDialogFragment changelogDialog = new ChangelogDialogFragment();

        final Bundle args = new Bundle();

        args.putInt("key_layout_res_id", R.layout.td_dialog_changelog);
        args.putInt("key_icon_res_id", R.drawable.icon);
        args.putString("key_title", changelogTitle);
        args.putString("key_positive_button_text", changelogPositiveButtonText);
        args.putString("key_app_version_prefix", changelogAppVersionPrefix);
        args.putString("key_changelog_current_text", changelogCurrentText);
        args.putInt("key_changelog_version_array_res_id", R.array.changelog_version_strings);
        args.putInt("key_changelog_index_array_res_id", R.array.changelog_array_indices);
        args.putInt("key_changelog_text_view_res_id", R.id.changelogText);

        changelogDialog.setArguments(args);
        changelogDialog.show(getFragmentManager(), CHANGELOG_DIALOG_FRAGMENT_TAG);
      }

      // show "no sensor" toast if device has no magnetic field sensor
      if (!hasAccelerometer) {
        // Shown on every non-EULA start, whether or not a help or changelog dialog also appears.
        final String warning =
            getString(R.string.no_sensor_tone_warning) + "\n" +
            getString(R.string.no_sensor_tone_warning_advice) + "\n" +
            getString(R.string.no_sensor_tone_warning_advice2);

        noSensorToast = showToast(this, noSensorToast, warning);
        noSensorToast.show();
      }
    }
  }

  /**
   * Builds the help dialog from string and array resource ids; called at startup when help is
   * pending and from the help menu item.
   */
  public final void showHelpDialog() {
    final String helpTitle = getString(R.string.help_title);
    final String helpPositiveButtonText = getString(R.string.action_ok);

    final HelpDialogFragment helpDialog = new HelpDialogFragment();

    final Bundle args = new Bundle();

    args.putInt("key_layout_res_id", R.layout.td_dialog_help);
    args.putInt("key_icon_res_id", R.drawable.iconhelp);
    args.putString("key_title", helpTitle);
    args.putString("key_positive_button_text", helpPositiveButtonText);
    args.putInt("key_help_style_array_res_id", R.array.help_styles);
    args.putInt("key_help_index_array_res_id", R.array.help_indices);
    args.putInt("key_help_text_view_res_id", R.id.helpText);

    helpDialog.setArguments(args);
    helpDialog.show(getFragmentManager(), HELP_DIALOG_FRAGMENT_TAG);
  }

  /**
   * Stops a playing sound, releases the player and clears the field, so a second call or a call
   * with no player does nothing and onSensorChanged can create a fresh player afterwards.
   */
  public final void stopSound() {
    if (null != mediaPlayer) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  //------------------------------------------------------------------

  // main app code

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // choose the layout for the current orientation and handedness
    {
      // The left-handed layout is used only in landscape; portrait always gets main_right, and
      // onResume checks this choice again.
      final boolean leftHanded =
          PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_left_handed_mode", false);

      final Configuration configuration = getResources().getConfiguration();
      final int orientation = configuration.orientation;

      if (Configuration.ORIENTATION_LANDSCAPE == orientation && leftHanded) {
        setContentView(R.layout.main_left);
      } else {
        setContentView(R.layout.main_right);
      }
    }

    // initialize mobile ads once
    {
      // Marks initialisation as started inside initLock, so only the first activity creation in
      // the process goes on; later ones skip the whole block, even while the first is still
      // unfinished.
      final AdsSettingsManager adsSettingsManager = AdsSettingsManager.getInstance();

      boolean alreadyStarted;
      synchronized (adsSettingsManager.initLock) {
        alreadyStarted = adsSettingsManager.initializing || adsSettingsManager.initialized;
        if (!alreadyStarted) {
          adsSettingsManager.initializing = true;
        }
      }

      if (!alreadyStarted) {
        // Service setup runs under serviceLock; a RemoteException is only logged, and the
        // remaining steps still run.
        synchronized (adsSettingsManager.serviceLock) {
          try {
            adsSettingsManager.ensureService(this);
            ((AdsService) adsSettingsManager.service).setInitCallback(new AdsInitCallback(0, adsSettingsManager));
            ((AdsService) adsSettingsManager.service).setHandler(new z9());
          } catch (RemoteException e) {
            ja.t("MobileAdsSettingManager initialization failed", e);
          }

          u6.a(this);

          // Two flag checks choose one of two executors for background initialisation; when
          // neither holds, initializeNow runs synchronously on the calling thread.
          if ((Boolean) R6.a.r() && (Boolean) AdsConfig.instance.flags.getValue(u6.w9)) {
            ja.m("Initializing on bg thread");
            Jc.a.execute(new AdsInitTask(adsSettingsManager, this, 0));
          } else if ((Boolean) R6.b.r() && (Boolean) AdsConfig.instance.flags.getValue(u6.w9)) {
            Jc.b.execute(new AdsInitTask(adsSettingsManager, this, 1));
          } else {
            ja.m("Initializing on calling thread");
            adsSettingsManager.initializeNow(this);
          }
        }
      }
    }

    // register test devices
    {
      // Fixed device ids, copied into a new list and handed to MobileAds through AdsInitParams.
      final List<String> testDeviceIds = Arrays.asList(new String[] {"B3EEABB8EE11C2BE770B684D95219ECB",
          "37F9AB90017B28F49E205A972128FA14", "E83A4F5B2FE91EC79EE59075B7CC7225"});
      final ArrayList<String> deviceIds = new ArrayList<>();
      if (testDeviceIds != null) {
        deviceIds.addAll(testDeviceIds);
      }

      MobileAds.a(new AdsInitParams(1, deviceIds));
    }

    // capture version number
    {
      PackageInfo pinfo;
      try {
        pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
      }
      catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        pinfo = null;
      }

      // The app version here and the EULA version below must be set before showStartupDialogs
      // reads them later in this method.
      AppVersionState.appVersion = pinfo.versionName;
    }

    // update version number
    {
      EulaState.eulaVersion = getString(R.string.td_eula_version);
    }

    //------------------------------------------------------------------------------------------------------------

    accelHistory = new Vector();

    //------------------------------------------------------------------------------------------------------------

    // keep one second of samples
    historySize = (int) Math.ceil(1.0f / (1.0f / MIN_SAMPLE_RATE));

    // enable defaults
    {
      // historySize was just computed as ceil(1 / (1 / 60)) = 60; with at most one sample accepted
      // per 1/60 s, a full history spans at least one second.
      accelHistory.ensureCapacity(historySize);

      // With false, default values from the preferences XML are applied only if defaults have not
      // been set before, and existing values are not overwritten.
      PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
    }

    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

    // check for magnetic field sensor
    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    // Set before showStartupDialogs below, which reads it to decide on the no-sensor toast.
    hasAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;

    //------------------------------------------------------------------------------------------------------------

    // show welcome dialog
    {
      // A null bundle means a fresh start: the startup dialogs run and sensitivity comes from the
      // preferences file. On recreation, such as after a rotation, the dialogs are not shown again
      // and sensitivity comes from the saved bundle.
      if (null == savedInstanceState) {
        {
          String title = getString(R.string.app_name) + " " + getString(R.string.app_current_release);
          final String welcomeAcknowledgeButtonText = getString(R.string.welcome_i_agree);
          final String welcomeDoNotAcknowledgeButtonText = getString(R.string.welcome_i_clicked_act_by_mistake);

          showStartupDialogs(title, welcomeAcknowledgeButtonText, welcomeDoNotAcknowledgeButtonText);
        }

        {
          SharedPreferences prefs = getSharedPreferences(MAIN_ACTIVITY_PREFERENCES_FILE_NAME, MODE_PRIVATE);

          sensitivity = prefs.getInt(PREF_NAME_SENSITIVITY, DEFAULT_SENSITIVITY_VALUE);
        }
      } else {
        // onSaveInstanceState always writes this key, so a bundle saved by this activity has it;
        // getInt would return 0 without it.
        sensitivity = savedInstanceState.getInt(PREF_NAME_SENSITIVITY);
      }

      // set up the slider
      {
        final SeekBar seek = (SeekBar) findViewById(R.id.seekbar);

        // The listener is attached before setProgress, so setting the starting value also reaches
        // the listener.
        seek.setOnSeekBarChangeListener(new SensitivitySeekBarListener(this));
        seek.setProgress(sensitivity);
      }
    }

    //------------------------------------------------------------------------------------------------------------

    statusText = (TextView) findViewById(R.id.statusText);

    // Volume keys on this screen adjust the music stream.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);

    //------------------------------------------------------------------------------------------------------------

    if (hasAccelerometer) {
      setBarImage(R.drawable.red, null);
      setBarImage(R.drawable.white, null);
      setBarImage(R.drawable.yellow, null);

      // With a sensor, three bars start green and the fourth blue, and the color fields record
      // those starting images; without one, every bar and color is yellow.
      setBarImage(R.drawable.green, (ImageView) findViewById(R.id.bar0));
      setBarImage(R.drawable.green, (ImageView) findViewById(R.id.bar1));
      setBarImage(R.drawable.green, (ImageView) findViewById(R.id.bar2));
      setBarImage(R.drawable.blue , (ImageView) findViewById(R.id.bar3));

      primaryColor = R.drawable.green;
      secondaryColor = R.drawable.green;
      tertiaryColor = R.drawable.green;
      indicatorColor = R.drawable.blue;
    } else {
      setBarImage(R.drawable.yellow, (ImageView) findViewById(R.id.bar0));
      setBarImage(R.drawable.yellow, (ImageView) findViewById(R.id.bar1));
      setBarImage(R.drawable.yellow, (ImageView) findViewById(R.id.bar2));
      setBarImage(R.drawable.yellow , (ImageView) findViewById(R.id.bar3));

      primaryColor = R.drawable.yellow;
      secondaryColor = R.drawable.yellow;
      tertiaryColor = R.drawable.yellow;
      indicatorColor = R.drawable.yellow;
    }

    //------------------------------------------------------------------------------------------------------------

    // route button touches
    final Button buttonSettings = (Button) findViewById(R.id.SettingsButton);
    buttonSettings.setOnTouchListener(new SettingsTouchListener(this));
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present
    getMenuInflater().inflate(R.menu.activity_main, menu);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.td_action_preferences:
        startActivity(new Intent(this, SettingsActivity.class));

        return true;

      case R.id.td_action_help:
        {
          showHelpDialog();
        }

        return true;

      case R.id.td_action_about:
        {
          // The about dialog gets all its texts and view ids through the argument bundle, like the
          // other dialogs.
          final String aboutTitle = getString(R.string.dialog_about_title);
          final String aboutPositiveButtonText = getString(R.string.action_ok);

          final String eulaAppName = getString(R.string.app_name);
          final String appVersionPrefix = getString(R.string.app_version_prefix);

          final String copyrightText = getString(R.string.copyright_text);
          final String copyrightLinkLabelText = getString(R.string.copyright_link_label_text);
          final String copyrightLinkAddressText = getString(R.string.copyright_link_address_text);
          final String copyrightAllRightsReserved = getString(R.string.copyright_rights_reserved);
          final String emailsText = getString(R.string.emails_text);
          final String emailsLinkLabelText = getString(R.string.emails_link_label_text);
          final String emailsLinkAddressText = getString(R.string.emails_link_address_text);
          final String eulaText = getString(R.string.legal_eula_text);
          final String legalEulaEulaLinkLabelText = getString(R.string.eula_eula_link_label_text);
          final String legalEulaEulaLinkAddressText = getString(R.string.eula_eula_link_address_text);
          final String legalEulaPrivacyPolicyLinkLabelText = getString(R.string.eula_privacy_policy_link_label_text);
          final String legalEulaPrivacyPolicyLinkAddressText = getString(R.string.eula_privacy_policy_link_address_text);
          final String legalEulaThirdPartyLinkLabelText = getString(R.string.legal_third_party_link_label_text);
          final String legalEulaThirdPartyLinkAddressText = getString(R.string.legal_third_party_link_address_text);

          final AboutDialogFragment aboutDialog = new AboutDialogFragment();

          final Bundle args = new Bundle();

          args.putInt("key_layout_res_id", R.layout.td_dialog_about);
          args.putInt("key_icon_res_id", R.drawable.iconabout);
          args.putString("key_title", aboutTitle);
          args.putString("key_positive_button_text", aboutPositiveButtonText);
          args.putString("key_app_name", eulaAppName);
          args.putString("key_app_version_prefix", appVersionPrefix);
          args.putString("key_copyright_text", copyrightText);
          args.putString("key_copyright_link_label_text", copyrightLinkLabelText);
          args.putString("key_copyright_link_address_text", copyrightLinkAddressText);
          args.putString("key_copyright_all_rights_reserved_text", copyrightAllRightsReserved);
          args.putString("key_emails_text", emailsText);
          args.putString("key_emails_link_label_text", emailsLinkLabelText);
          args.putString("key_emails_link_address_text", emailsLinkAddressText);
          args.putString("key_legal_text", eulaText);
          args.putString("key_legal_eula_link_label_text", legalEulaEulaLinkLabelText);
          args.putString("key_legal_eula_link_address_text", legalEulaEulaLinkAddressText);
          args.putString("key_legal_privacy_policy_link_label_text", legalEulaPrivacyPolicyLinkLabelText);
          args.putString("key_legal_privacy_policy_link_address_text", legalEulaPrivacyPolicyLinkAddressText);
          args.putString("key_legal_third_party_link_label_text", legalEulaThirdPartyLinkLabelText);
          args.putString("key_legal_third_party_link_address_text", legalEulaThirdPartyLinkAddressText);
          args.putInt("key_about_app_text_view_res_id", R.id.aboutApp);
          args.putInt("key_about_copyright_view_res_id", R.id.aboutCopyright);
          args.putInt("key_about_emails_view_res_id", R.id.aboutEmails);
          args.putInt("key_about_legal_view_res_id", R.id.aboutLegal);

          aboutDialog.setArguments(args);
          aboutDialog.show(getFragmentManager(), ABOUT_DIALOG_FRAGMENT_TAG);
        }

        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Both services are fetched again on each resume, replacing the ones from onCreate.
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    // Registers at the fastest rate; onSensorChanged itself drops readings that arrive sooner than
    // 1/60 s after the last kept one. Without a sensor, the settings button and the slider are
    // disabled instead.
    if (hasAccelerometer) {
      sensorManager.registerListener(this,
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
        SensorManager.SENSOR_DELAY_FASTEST);
    } else {
      // disable button
      ((Button) findViewById(R.id.SettingsButton)).setEnabled(false);

      // disable sensitivity slider
      ((SeekBar) findViewById(R.id.seekbar)).setEnabled(false);
    }

    // orientation setting: 1 = portrait, 2 = landscape, otherwise user-controlled
    if (OrientationPrefs.getOrientationMode(this) == 1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else if (OrientationPrefs.getOrientationMode(this) == 2) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    {
      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      // Keep-screen-on follows the preference on each resume, so a change made in settings applies
      // on return.
      if (prefs.getBoolean("pref_wake_lock", DEFAULT_PREF_WAKE_LOCK)) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      } else {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
    }

    // reload the activity if the shown landscape layout does not match the handedness setting
    final Configuration configuration = getResources().getConfiguration();

    // Only landscape has two layouts, so only there can the shown layout disagree with the
    // handedness preference, for example after it was changed in settings.
    if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
      final boolean leftHanded =
          PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_left_handed_mode", false);

      // verify the current setContentView is the correct one
      {
        int rootViewId = R.id.rootRight;

        if (leftHanded) {
          rootViewId = R.id.rootLeft;
        }

        // Finishing and starting a new instance of the same class lets onCreate pick the matching
        // layout.
        if (null == findViewById(rootViewId)) {
          // clean up
          finish();

          // reload the activity
          startActivity(new Intent(this, getClass()));
        }
      }
    }
  }

  @Override
  public final void onPause() {
    // called when user exits this activity

    sensorManager.unregisterListener(this);

    // The listener is already unregistered, so no reading can restart alerts while they are
    // cancelled here; the vibrator guard matches the one in resetAlert.
    if (vibrator.hasVibrator() &&
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_vibration", DEFAULT_PREF_VIBRATION)) {
      vibrator.cancel();
    }

    if (null != noSensorToast) {
      noSensorToast.cancel();
    }
    if (null != warningToast) {
      warningToast.cancel();
    }

    stopSound();

    // Back to level 1, so an alert that still holds after resuming starts sound and vibration again.
    resetAlert();

    // orientation setting 3: hand orientation back to the user
    if (OrientationPrefs.getOrientationMode(this) == 3) {
      // Mode 3 hands rotation back to the user when the screen is left.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    super.onPause();
  }

  @Override
  public final void onSaveInstanceState(Bundle savedInstanceState) {
    {
      // Stored as a serializable Integer; onCreate reads it back with getInt on recreation.
      savedInstanceState.putSerializable(PREF_NAME_SENSITIVITY, sensitivity);
    }

    super.onSaveInstanceState(savedInstanceState);
  }

  /**
   * Shows an initial status of 0, or the no-sensor text, before super.onStart; statusText is
   * already set because onCreate runs first.
   */
  @Override
  public final void onStart() {
    // display something
    updateStatus(0);

    super.onStart();
  }

  @Override
  public final void onStop() {
    super.onStop();

    // persist preferences
    {
      // Saves sensitivity on every stop so a later fresh start reads it in onCreate; commit writes
      // synchronously.
      SharedPreferences prefs = getSharedPreferences(MAIN_ACTIVITY_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor prefsEdit = prefs.edit();

      prefsEdit.putInt(PREF_NAME_SENSITIVITY, sensitivity);

      prefsEdit.commit();
    }
  }

  /**
   * Empty nested fragment; all of its behavior comes from BaseFragment.
   */
  public static class AdFragment extends BaseFragment {
  }

  @Override
  public final void onSensorChanged(final SensorEvent event) {
    // Locks on the activity, so a reading is processed as one unit with respect to other code that
    // locks on it.
    synchronized (this) {
      // make sure it is magnetic field data
      if (event.sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) {
        return;
      }

      // detect button push
      if (!monitoring) {
        return;
      }

      // get current time
      final long curTime = System.currentTimeMillis();

      // limit sampling rate
      final float dt = (curTime - lastSampleTime) * 0.001F;
      // dt is in seconds; a reading less than 1/60 s (about 16.7 ms) after the last accepted one
      // is dropped without updating lastSampleTime.
      if (dt < 1 / MIN_SAMPLE_RATE) {
        // too fast, skip this sample
        return;
      }
      lastSampleTime = curTime;

      // add new value
      final float[] vals = event.values;

      // get current field strength
      final float x = vals[0];
      final float y = vals[1];
      final float z = vals[2];

      // Length of the field vector: for example (30, 40, 0) gives 50.
      final float cur_accel = (float) Math.sqrt(Math.abs(x * x) + Math.abs(y * y) + Math.abs(z * z));

      // Appends, then drops the oldest entry once there are more than historySize, so at most 60
      // readings remain.
      accelHistory.add(cur_accel);
      if (accelHistory.size() > historySize) {
        accelHistory.remove(0);
      }

      // The history never shrinks below one entry after the first add, so this check runs once, on
      // the first accepted reading since onCreate.
      if (1 == accelHistory.size()) {
        // check if this is a good reading
        float firstFloat = (float) accelHistory.get(0);
        if (firstFloat <= GOOD_ACCEL_MIN || firstFloat >= GOOD_ACCEL_MAX) {
          showWarning(this);
        }
      }

      // compute average
      float avg_accel = 0;

      for (float accelValue : (Vector<Float>) accelHistory) {
        avg_accel += accelValue;
      }

      // Size is at least 1 here, so the division is defined; the average includes the current
      // reading.
      avg_accel /= accelHistory.size();

      // update status in GUI
      updateStatus(cur_accel);

      // raw stud detection rules
      final float chg_thresh = (1 - ((0.1f * (1 - (float) sensitivity * 0.01f)) + (0.9f * ((float) sensitivity * 0.01f)))) * MAX_NORMAL_ACCEL;
      // chg_thresh simplifies to (0.9 - 0.8 * sensitivity / 100) * 5, so at sensitivity 50 it is
      // 2.5, and with an average of 45 the flat line is 47.5.
      final float notStud_flatline = avg_accel + chg_thresh;

      // only do stud detection if required
      if (cur_accel >= notStud_flatline) {
        // get change above the flat line
        final float diffAccel = cur_accel - notStud_flatline;

        // capture current alert level
        final int oldAlertLevel = alertLevel;

        // update alert
        alertLevel = MIN_ALERT_LEVEL_2;
        if (diffAccel >= STUD_DETECTION_INCREASE * chg_thresh) {
          alertLevel = MIN_ALERT_LEVEL_4;
        }
        else if (diffAccel >= 2.0f * chg_thresh) {
          alertLevel = MIN_ALERT_LEVEL_3;
        }

        // only do anything if alert level changed
        if (alertLevel != oldAlertLevel) {
          // set up pattern for vibration pulses
          final long[] pattern = new long[] {0, VIBE_PULSE_DURATION_MS, 0};   // off/on/off

          // update lights and decide pulse duration
          int soundId;

          // toIndex turns the alert level into a case index; any index other than 1 to 3 sets
          // soundId to 0 and leaves the pattern's off-time at 0.
          switch (VibrationPatternMapper.toIndex(alertLevel)) {
            case 1:
              {
                // The pattern becomes {0, 100, 400}: no delay, 100 ms on, 400 ms off, repeated
                // from the start by vibrate(pattern, 0) below.
                pattern[2] = SOUND_DURATION_LONG_MS;
                setHighBarImage(R.drawable.green);
                setMidBarImage(R.drawable.green);
                setLowBarImage(R.drawable.red);
                soundId = R.raw.cordless_phone_long_tone;

                break;
              }

            case 2:
              {
                pattern[2] = SOUND_DURATION_BLINK_MS;
                setHighBarImage(R.drawable.green);
                setMidBarImage(R.drawable.red);
                setLowBarImage(R.drawable.red);
                soundId = R.raw.orchestral_loon;

                break;
              }

            case 3:
              {
                pattern[2] = SOUND_DURATION_SHORT_MS;
                setHighBarImage(R.drawable.red);
                setMidBarImage(R.drawable.red);
                setLowBarImage(R.drawable.red);
                soundId = R.raw.calypso_phone;

                break;
              }

            default:
              soundId = 0;
              break;
          }

          // start vibration pulse(s)
          if (vibrator.hasVibrator() &&
              PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_vibration", DEFAULT_PREF_VIBRATION)) {
            // cancel old pulses
            if (NORMAL_ACCEL_ALERT_LEVEL != oldAlertLevel) {
              // Level 1 has no running pattern, since resetAlert cancels when it returns there, so
              // a cancel is needed only when coming from a higher level.
              vibrator.cancel();
            }

            // start new pulses
            vibrator.vibrate(pattern, 0);
          }

          // sound alert
          if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_sound", DEFAULT_PREF_SOUND)) {
            // Releases the previous looping player before creating the new one, so only one sound
            // plays at a time.
            stopSound();
            mediaPlayer = MediaPlayer.create(this, soundId);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
          }
        }
      } else {
        // A reading below the line returns to level 1, which does nothing when already there.
        resetAlert();
      }
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    // not used
  }

  /**
   * Shows the given magnitude followed by a label, so 47.5 becomes "47.5 " plus the label string;
   * without a sensor, it shows the no-sensor text and ignores the value.
   */
  public final void updateStatus(float accel) {
    // update field strength in GUI
    if (hasAccelerometer) {
      statusText.setText(Float.toString(accel) + " " + getString(R.string.title_current_acceleration));
    } else {
      statusText.setText(getString(R.string.status_no_sensor));
    }
  }
}
