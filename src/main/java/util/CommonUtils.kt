package util

import android.app.ProgressDialog
import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The dialogs of the screens' state collectors.
 */
object CommonUtils {

    /** A "loading" dialog that the user cannot dismiss; it is not shown yet. */
    @JvmStatic
    fun createLoadingDialog(context: Context): ProgressDialog =
        ProgressDialog(context).apply {
            setMessage(context.getString(it.mivenia.android.R.string.please_wait))
            isIndeterminate = true
            setCancelable(false)
        }

    /** A progress dialog over [fragment]'s screen that the user cannot dismiss; it is not shown yet. */
    @JvmStatic
    fun createProgressDialog(fragment: Fragment): ProgressDialog =
        ProgressDialog(fragment.requireContext()).apply {
            isIndeterminate = true
            setCancelable(false)
        }

    /** Builds an alert dialog with [builder] and shows it. */
    @JvmStatic
    fun showDialog(context: Context, builder: (MaterialAlertDialogBuilder) -> Unit) {
        MaterialAlertDialogBuilder(context).also(builder).show()
    }

    /** Shows [dialog] when [showing] is set, else dismisses it if it is showing. */
    @JvmStatic
    fun setShowing(dialog: ProgressDialog, showing: Boolean) {
        if (showing) {
            dialog.show()
        } else if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
