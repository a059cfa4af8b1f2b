package tormeno.com.au.link.Other.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's busy indicator: a spinner with a message that Back cannot close.
 */
public class LinkProgress extends ProgressDialog {

    public LinkProgress(Context context) {
        super(context);
        setMessage("Loading...");
        setCancelable(false);
    }
}
