package dialogs

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import app.common.util.AlertDialogBuilder
import it.mivenia.android.R

/** Builds, shows and hides the dialogs of the screens. */
object DialogUtils {

    /**
     * A loading dialog that the user cannot dismiss, so it stays until it is hidden; it is not
     * shown yet.
     */
    @JvmStatic
    fun createProgressDialog(context: Context): ProgressDialog {
        val progressDialog = ProgressDialog(context, R.style.Widget_AppCompat_Light_ActionButton_CloseMode)
        progressDialog.setMessage(context.getString(R.string.msgLoading))
        progressDialog.setCancelable(false)
        progressDialog.isIndeterminate = true
        return progressDialog
    }

    /** Shows [dialog] when [showing], else dismisses it. */
    @JvmStatic
    fun setShowing(dialog: Dialog, showing: Boolean) {
        if (showing) {
            dialog.show()
        } else {
            dialog.dismiss()
        }
    }

    /** Shows an alert dialog that [configure] fills in (message, buttons) on [context]. */
    @JvmStatic
    fun showErrorDialog(context: Context, configure: (AlertDialogBuilder) -> Any?) {
        val builder = AlertDialogBuilder(context)
        configure(builder)
        builder.show()
    }
}
