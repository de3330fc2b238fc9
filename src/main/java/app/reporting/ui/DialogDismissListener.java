/*
 * Dialog click listener that only dismisses its dialog, whichever button was pressed.
 */
package app.reporting.ui;

import android.content.DialogInterface;

public class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
