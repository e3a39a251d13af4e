/*
 * Confirmation dialog with two buttons: onCreate adds the negative button text to the base
 * arguments, and createDialog passes it to AppDialogs.createBuilder right after the positive text.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import ui.AppDialogs;

public class ConfirmDialogFragment extends BaseDialogFragment {
  public String negativeButtonText;
  
  @Override
  public AlertDialog createDialog(final Activity activity) {
    return AppDialogs.createBuilder(activity, layoutResId, iconResId, title, positiveButtonText, negativeButtonText, null, null).create();
  } //createDialog
  
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    negativeButtonText = getArguments().getString("key_negative_button_text");
  } //onCreate
  
} //class
