/*
 * Stand-in for the AwesomeDialog library, which is not served here: a small working dialog with
 * only the members that the app calls (title, message, icon in a coloured circle, buttons that
 * run their closures). See the README.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.ProgressBar;

/** Shows a spinning bar under its title until hide(). */
public class AwesomeProgressDialog extends AwesomeDialogBuilder<AwesomeProgressDialog> {
    public AwesomeProgressDialog(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
    }
}
