/*
 * Copies each slider change into MainActivity.sensitivity as a percent; touch start and stop are
 * ignored.
 */
package ui;

import android.widget.SeekBar;

import com.belrono.android.stud_detector.MainActivity;

/**
 * The slider's progress, 0 to 100, is the activity's sensitivity in percent.
 */
public final class SensitivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final MainActivity activity;
  
  public SensitivitySeekBarListener(final MainActivity activity) { this.activity = activity; }
  
  @Override
  public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
    // fromUser is not checked, so setProgress calls from code, as in the tests, change the
    // sensitivity too.
    activity.sensitivity = progress;
  } //onProgressChanged
  
  @Override
  public final void onStartTrackingTouch(final SeekBar seekBar) {}
  
  @Override
  public final void onStopTrackingTouch(final SeekBar seekBar) {}
  
} //class
