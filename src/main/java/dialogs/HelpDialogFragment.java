/*
 * Shows a help dialog whose HTML text comes from two parallel resource arrays: a string array of
 * binary style flags and a typed array pointing to string arrays of lines. Each group's lines get
 * bold, italic or underline tags from its flags, groups are separated by a blank line, and
 * Html.fromHtml renders the result.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import ui.AppDialogs;

public final class HelpDialogFragment extends BaseDialogFragment {
  public int styleArrayResId;
  public int indexArrayResId;
  
  public int textViewResId;
  
  @Override
  public final AlertDialog createDialog(final Activity activity) {
    final AlertDialog dialog = AppDialogs.createBuilder(activity, layoutResId, iconResId, title, positiveButtonText, null, null, null).create();
    dialog.show();
    
    final StringBuilder builder = new StringBuilder();
    final String[] style = activity.getResources().getStringArray(styleArrayResId);
    final TypedArray indexArray = activity.getResources().obtainTypedArray(indexArrayResId);
    try {
      if (indexArray.length() == style.length) //safety-check
        for (int i = 0; i < indexArray.length(); i++) {
          if (i > 0) builder.append("<br><br>");
          // Style entries are base-2 strings: "101" parses to 5, which sets bit 1 for bold and bit
          // 4 for underline; a non-binary entry throws NumberFormatException out of this method.
          final int styleFlags = Integer.parseInt(style[i], 2);
          final boolean isBold = (styleFlags & 1) != 0;
          final boolean isItalic = (styleFlags & 2) != 0;
          final boolean isUnderlined = (styleFlags & 4) != 0;
          final int index = indexArray.getResourceId(i, 0);
          // A resource id of 0 leaves the group empty, though the separator before it is still
          // added.
          if (index > 0) {
            final String[] lines = activity.getResources().getStringArray(index);
            for (int j = 0; j < lines.length; j++) {
              if (j > 0) builder.append("<br>");
              final StringBuilder line = new StringBuilder(lines[j]);
              if (isBold) { line.insert(0, "<b>"); line.append("</b>"); }
              if (isItalic) { line.insert(0, "<i>"); line.append("</i>"); }
              // Each tag is inserted at the front, so underline ends up outermost: a bold,
              // underlined line becomes <u><b>text</b></u>.
              if (isUnderlined) { line.insert(0, "<u>"); line.append("</u>"); }
              builder.append(line.toString());
            } //for
          } //if
        } //for
    } finally {
      // Returned to the pool even when a style entry fails to parse.
      indexArray.recycle();
    } //finally
    
    final TextView textView = dialog.findViewById(textViewResId);
    textView.setText(Html.fromHtml(builder.toString()));
    
    return dialog;
  }
  
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    styleArrayResId = getArguments().getInt("key_help_style_array_res_id");
    indexArrayResId = getArguments().getInt("key_help_index_array_res_id");
    
    textViewResId = getArguments().getInt("key_help_text_view_res_id");
  } //onCreate
  
} //class
