package fragments

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Showing dialogs from fragments.
 */
object FragmentExtensions {

    /** Shows [dialog] in [host] unless [activity] is closing, when a dialog could no longer show. */
    @JvmStatic
    fun showDialog(host: FragmentManager, dialog: DialogFragment, activity: FragmentActivity) {
        if (!activity.isFinishing && !host.isStateSaved) {
            dialog.show(host, dialog.javaClass.simpleName)
        }
    }
}
