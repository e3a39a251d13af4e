/*
 * Shows the EULA as a dialog that cannot be cancelled, with body text and two links taken from the
 * fragment's arguments. onCreate copies those arguments into fields, and createDialog uses them
 * after building the dialog from the inherited layout, icon, title and button texts. Agreeing
 * stores the acceptance and EulaState.eulaVersion in MainActivity's preferences, sets
 * AppVersionState.helpPending and hands control to MainActivity.showStartupDialogs.
 */
package euladialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import dialogs.ConfirmDialogFragment;

import appstate.AppVersionState;

import com.belrono.android.stud_detector.MainActivity;

import eulastate.EulaState;

import ui.AppDialogs;

/**
 * Agreeing records the accepted EULA version and goes on with the startup dialogs; the other button
 * closes the activity and records nothing.
 */
public final class EulaDialog extends ConfirmDialogFragment {
  public String eulaText;
  public String eulaLinkLabel;
  public String eulaLinkAddress;
  public String privacyPolicyLinkLabel;
  public String privacyPolicyLinkAddress;
  
  public int textViewResId;
  
  @Override
  public final AlertDialog createDialog(final Activity activity) {
    // The positive listener casts the host activity to MainActivity, so the dialog needs
    // MainActivity as its host.
    final AlertDialog dialog = AppDialogs.createBuilder(activity, layoutResId, iconResId, title, positiveButtonText, negativeButtonText,
      (d, which) -> agree((MainActivity) activity),
      (d, which) -> activity.finish()).create();
    // Shown before the lookup, because an AlertDialog has no content views to find until it has
    // been created.
    dialog.show();
    
    final TextView textView = dialog.findViewById(textViewResId);
    // The EULA text and the two links are joined with spaces into one HTML string.
    textView.setText(Html.fromHtml(
      eulaText + " " + linkHtml(eulaLinkLabel, eulaLinkAddress) + " " + linkHtml(privacyPolicyLinkLabel, privacyPolicyLinkAddress)
    ));
    // LinkMovementMethod makes the links in the text respond to taps.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    
    return dialog;
  }
  
  public final void agree(final MainActivity activity) {
    // commit writes synchronously, so the acceptance is stored before the next startup dialogs
    // run.
    activity.getSharedPreferences(MainActivity.MAIN_ACTIVITY_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).edit()
      .putBoolean(MainActivity.EULA_PREV_ACCEPTED_PREF_KEY, true)
      .putString(MainActivity.EULA_VERSION_PREF_KEY, EulaState.eulaVersion)
      .commit();
    AppVersionState.helpPending = true;
    activity.showStartupDialogs(title, positiveButtonText, negativeButtonText);
  } //agree
  
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only the two buttons close the EULA.
    setCancelable(false);
    
    eulaText = getArguments().getString("key_eula_text");
    eulaLinkLabel = getArguments().getString("key_eula_eula_link_label_text");
    eulaLinkAddress = getArguments().getString("key_eula_eula_link_address_text");
    privacyPolicyLinkLabel = getArguments().getString("key_eula_privacy_policy_link_label_text");
    privacyPolicyLinkAddress = getArguments().getString("key_eula_privacy_policy_link_address_text");
    
    // Bundle.getInt gives 0 when the key is missing.
    textViewResId = getArguments().getInt("key_eula_text_view_res_id");
  } //onCreate
  
} //class
