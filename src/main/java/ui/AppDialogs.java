package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import dialogs.DismissClickListener;

public final class AppDialogs {
  /**
   * Builder with the layout as its view, the icon, the title and the buttons. The negative button is
   * added only when its text is given; a null listener closes the dialog.
   */
  public static AlertDialog.Builder createBuilder(final Activity activity, final int layoutResId, final int iconResId, final String title,
      final String positiveButtonText, final String negativeButtonText,
      final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
      .setView(layoutResId)
      .setIcon(iconResId)
      .setTitle(title)
      .setPositiveButton(positiveButtonText, (positiveListener != null) ? positiveListener : new DismissClickListener());
    if (negativeButtonText != null)
      builder.setNegativeButton(negativeButtonText, (negativeListener != null) ? negativeListener : new DismissClickListener());
    return builder;
  } //createBuilder
  
} //class
