/*
 * Click listener that dismisses the dialog whichever button was pressed.
 */
package dialogs;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
  } //onClick
  
} //class
