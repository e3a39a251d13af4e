package ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belrono.android.stud_detector.MainActivity;
import com.belrono.android.stud_detector.R;

/**
 * The scan button: samples are taken while it is held. The indicator bar shows white meanwhile.
 */
public final class SettingsTouchListener implements View.OnTouchListener {
  public final MainActivity activity;
  
  public SettingsTouchListener(final MainActivity activity) { this.activity = activity; }
  
  @Override
  public final boolean onTouch(final View view, final MotionEvent event) {
    final ImageView indicator = activity.findViewById(R.id.bar3);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        activity.monitoring = true;
        activity.setBarImage(R.drawable.white, indicator);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        activity.monitoring = false;
        activity.resetAlert();
        activity.setBarImage(activity.indicatorColor, indicator);
        break;
    } //switch
    // Not consumed, so the button still shows its pressed state.
    return false;
  } //onTouch
  
} //class
