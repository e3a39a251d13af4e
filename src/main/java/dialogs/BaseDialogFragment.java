/*
 * Base for argument-driven dialogs: onCreate reads layout, icon, title and positive button text
 * from the arguments, and onCreateDialog hands the activity to createDialog, which subclasses
 * override to build their own content.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import ui.AppDialogs;

public class BaseDialogFragment extends DialogFragment {
  /**
   * The label and address are placed into the anchor exactly as given.
   */
  public static String linkHtml(final String linkLabel, final String linkAddress) {
    return "<a href=\"" + linkAddress + "\">" + linkLabel + "</a>";
  } //linkHtml
  
  public int layoutResId;
  
  public int iconResId;
  
  public String title;
  
  public String positiveButtonText;
  
  public final void readBaseArguments(final Bundle savedInstanceState) {
    // DialogFragment.onCreate runs here, so subclasses that call super.onCreate get the framework
    // setup through this method.
    super.onCreate(savedInstanceState);
    
    layoutResId = getArguments().getInt("key_layout_res_id");
    iconResId = getArguments().getInt("key_icon_res_id");
    title = getArguments().getString("key_title");
  } //readBaseArguments
  
  public AlertDialog createDialog(final Activity activity) {
    return AppDialogs.createBuilder(activity, layoutResId, iconResId, title, positiveButtonText, null, null, null).create();
  } //createDialog
  
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    readBaseArguments(savedInstanceState);
    
    positiveButtonText = getArguments().getString("key_positive_button_text");
  } //onCreate
  
  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState) {
    return createDialog(getActivity());
  } //onCreateDialog
  
} //class
