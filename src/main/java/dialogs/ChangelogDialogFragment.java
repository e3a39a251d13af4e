/*
 * Shows a changelog dialog whose text is built from two parallel resource arrays: a string array
 * of version names and a typed array whose entries point to string arrays of change lines. The
 * entry at index 0 is tagged with the current-version text.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.TextView;

import ui.AppDialogs;

public final class ChangelogDialogFragment extends BaseDialogFragment {
  public String appVersionPrefix;
  public String currentChangelogText;
  
  public int versionArrayResId;
  public int indexArrayResId;
  
  public int textViewResId;
  
  @Override
  public final AlertDialog createDialog(final Activity activity) {
    final AlertDialog dialog = AppDialogs.createBuilder(activity, layoutResId, iconResId, title, positiveButtonText, null, null, null).create();
    dialog.show();
    
    final StringBuilder builder = new StringBuilder();
    final String[] versions = activity.getResources().getStringArray(versionArrayResId);
    final TypedArray indexArray = activity.getResources().obtainTypedArray(indexArrayResId);
    // If the two arrays differ in length, the loop is skipped and the text view is given empty
    // text.
    if (indexArray.length() == versions.length) //safety-check
      for (int i = 0; i < indexArray.length(); i++) {
        if (i > 0) builder.append("\n\n");
        final String version = versions[i];
        // For two versions the text reads: prefix plus first version, a space, the current text
        // and a colon, then each of its lines as a newline and " - ", then a blank line, then
        // prefix plus second version, a colon and its lines.
        builder.append(appVersionPrefix).append(version);
        if (i == 0) builder.append(" ").append(currentChangelogText);
        builder.append(":");
        final int index = indexArray.getResourceId(i, 0);
        // A missing reference yields 0 from getResourceId, so that version is listed without
        // lines.
        if (index > 0) {
          final String[] lines = activity.getResources().getStringArray(index);
          for (int j  = 0; j < lines.length; j++) builder.append("\n - ").append(lines[j]);
        } //if
      } //for
    indexArray.recycle();
    
    final TextView textView = dialog.findViewById(textViewResId);
    textView.setText(builder.toString());
    
    return dialog;
  }
  
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    appVersionPrefix = getArguments().getString("key_app_version_prefix");
    currentChangelogText = getArguments().getString("key_changelog_current_text");
    
    versionArrayResId = getArguments().getInt("key_changelog_version_array_res_id");
    indexArrayResId = getArguments().getInt("key_changelog_index_array_res_id");
    
    textViewResId = getArguments().getInt("key_changelog_text_view_res_id");
  } //onCreate
  
} //class
