/*
 * Builds MainActivity from the package's launch intent, lets pending main-looper work run, then
 * reads the status text and the latest alert dialog and renders the decor view into a PNG. It only
 * prints what it finds and asserts nothing.
 */
package com.belrono.android.stud_detector;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app as its launcher does, on a Robolectric device with a magnetic field sensor: prints
 * what the screen shows and writes a picture of the main window to target/main-window.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    final Context app = RuntimeEnvironment.getApplication();
    // Without this sensor the app would start in its no-sensor state, as the yellow-bar test in
    // MainActivityTest shows.
    shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    // Runs work posted to the main looper during startup, so dialogs and views are in place before
    // they are read.
    shadowOf(Looper.getMainLooper()).idle();

    System.out.println("Started: " + launch.getComponent().getClassName());
    System.out.println("Status text: " + ((TextView) activity.findViewById(R.id.statusText)).getText());
    final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // No dialog may be open, in which case only the title line is skipped.
    if (dialog != null) System.out.println("Startup dialog: " + shadowOf(dialog).getTitle());

    final View window = activity.getWindow().getDecorView();
    // The bitmap takes the laid-out size of the decor view; in NATIVE graphics mode, drawing into
    // it produces real pixels.
    final Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(picture));
    // A relative path, resolved against the working directory; its absolute form is printed below.
    final File file = new File("target/main-window.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality value 100 has no effect.
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture of the main window: " + file.getAbsolutePath());
  }
}
