package app.feedback

import android.app.ProgressDialog
import android.content.Context
import app.ui.action.DialogAction

/**
 * The feedback a form gives while it sends: a progress dialog, made the first time it shows, and
 * the [action] that a failed send's dialog retries.
 */
class ProgressBarFeedbackDelegate(val context: Context, val action: DialogAction) {

    val progressDialog: Lazy<ProgressDialog> = lazy(LazyThreadSafetyMode.NONE) {
        ProgressDialog(context).apply {
            setMessage(context.getString(2131952286))
            setCancelable(false)
        }
    }
}
