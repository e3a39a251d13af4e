package ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.widget.ImageView;

import com.belrono.android.stud_detector.R;

/**
 * Shows the bar images: bar0 to bar2 rise with the alert, bar3 is the indicator. Each image is
 * loaded once and kept.
 */
public class BaseActivity extends Activity {
  /**
   * The drawables that bar0, bar1, bar2 and the indicator bar3 show.
   */
  public int primaryColor;
  public int secondaryColor;
  public int tertiaryColor;
  public int indicatorColor;
  
  private final SparseArray<Bitmap> barImages = new SparseArray<>();
  
  /**
   * Loads the drawable on first use and shows it in view; a null view only loads it ahead.
   */
  public final void setBarImage(final int drawable, final ImageView view) {
    Bitmap image = barImages.get(drawable);
    if (image == null) {
      image = BitmapFactory.decodeResource(getResources(), drawable);
      barImages.put(drawable, image);
    } //if
    if (view != null) view.setImageBitmap(image);
  } //setBarImage
  
  public final void setHighBarImage(final int drawable) {
    setBarImage(drawable, findViewById(R.id.bar0));
    primaryColor = drawable;
  } //setHighBarImage
  
  public final void setMidBarImage(final int drawable) {
    setBarImage(drawable, findViewById(R.id.bar1));
    secondaryColor = drawable;
  } //setMidBarImage
  
  public final void setLowBarImage(final int drawable) {
    setBarImage(drawable, findViewById(R.id.bar2));
    tertiaryColor = drawable;
  } //setLowBarImage
  
} //class
