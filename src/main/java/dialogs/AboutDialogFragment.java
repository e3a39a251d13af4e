package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import appstate.AppVersionState;

import ui.AppDialogs;

public final class AboutDialogFragment extends BaseDialogFragment {
  public String appName;
  public String appVersionPrefix;
  public String copyrightText;
  public String copyrightLinkLabel;
  public String copyrightLinkAddress;
  public String copyrightAllRightsReserved;
  
  public String emailsText;
  public String emailsLinkLabel;
  public String emailsLinkAddress;
  
  public String legalText;
  public String eulaLinkLabel;
  public String eulaLinkAddress;
  public String privacyPolicyLinkLabel;
  public String privacyPolicyLinkAddress;
  public String thirdPartyLinkLabel;
  public String thirdPartyLinkAddress;
  
  /**
   * View ids inside the dialog layout; each is looked up after show, so they must exist in
   * layoutResId.
   */
  public int appTextViewResId;
  public int copyrightViewResId;
  public int emailsViewResId;
  public int legalViewResId;
  
  @Override
  public final AlertDialog createDialog(final Activity activity) {
    final AlertDialog dialog = AppDialogs.createBuilder(activity, layoutResId, iconResId, title, positiveButtonText, null, null, null).create();
    // Shown before the lookups because an AlertDialog creates its content views only when it is
    // shown; calling findViewById earlier would return null.
    dialog.show();
    
    TextView textView = dialog.findViewById(appTextViewResId);
    // Joins the name, a space, the version prefix and the current app version, ending with a
    // newline.
    textView.setText(appName + " " + appVersionPrefix + AppVersionState.appVersion + "\n");
    textView = dialog.findViewById(copyrightViewResId);
    textView.setText(Html.fromHtml("<br>" +
      copyrightText + " " + linkHtml(copyrightLinkLabel, copyrightLinkAddress) +
      copyrightAllRightsReserved
    ));
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView = dialog.findViewById(emailsViewResId);
    textView.setText(Html.fromHtml(
      emailsText + " " + linkHtml(emailsLinkLabel, emailsLinkAddress)
    ));
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    // An empty third-party address drops that link and its leading space, leaving only the EULA
    // and privacy policy links.
    final boolean hasThirdParty = !thirdPartyLinkAddress.isEmpty();
    textView = dialog.findViewById(legalViewResId);
    textView.setText(Html.fromHtml(
      legalText + " " +
      linkHtml(eulaLinkLabel, eulaLinkAddress) + " " +
      linkHtml(privacyPolicyLinkLabel, privacyPolicyLinkAddress) +
      (hasThirdParty ? (" " + linkHtml(thirdPartyLinkLabel, thirdPartyLinkAddress)) : "")
    ));
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    
    return dialog;
  }
  
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    // Reads layout, icon, title and positive button text through the base class before the
    // About-specific keys.
    super.onCreate(savedInstanceState);
    
    appName = getArguments().getString("key_app_name");
    appVersionPrefix = getArguments().getString("key_app_version_prefix");
    copyrightText = getArguments().getString("key_copyright_text");
    copyrightLinkLabel = getArguments().getString("key_copyright_link_label_text");
    copyrightLinkAddress = getArguments().getString("key_copyright_link_address_text");
    copyrightAllRightsReserved = getArguments().getString("key_copyright_all_rights_reserved_text");
    emailsText = getArguments().getString("key_emails_text");
    emailsLinkLabel = getArguments().getString("key_emails_link_label_text");
    emailsLinkAddress = getArguments().getString("key_emails_link_address_text");
    legalText = getArguments().getString("key_legal_text");
    eulaLinkLabel = getArguments().getString("key_legal_eula_link_label_text");
    eulaLinkAddress = getArguments().getString("key_legal_eula_link_address_text");
    privacyPolicyLinkLabel = getArguments().getString("key_legal_privacy_policy_link_label_text");
    privacyPolicyLinkAddress = getArguments().getString("key_legal_privacy_policy_link_address_text");
    thirdPartyLinkLabel = getArguments().getString("key_legal_third_party_link_label_text");
    thirdPartyLinkAddress = getArguments().getString("key_legal_third_party_link_address_text");
    
    appTextViewResId = getArguments().getInt("key_about_app_text_view_res_id");
    copyrightViewResId = getArguments().getInt("key_about_copyright_view_res_id");
    emailsViewResId = getArguments().getInt("key_about_emails_view_res_id");
    legalViewResId = getArguments().getInt("key_about_legal_view_res_id");
  } //onCreate
  
} //class
