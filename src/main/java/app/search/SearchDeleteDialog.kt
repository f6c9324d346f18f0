/*
 * Shows a confirmation dialog for deleting all searches and reports the outcome to whichever host
 * implements SearchDeleteListener. The listener is looked up when the dialog is built. The confirm
 * button tracks the event and calls onSearchSaved. Dismissal calls onSearchDeleted and posts a
 * dismissed flag to the activity's fragment manager.
 */
package app.search

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.tracking.events.DeleteAllSearchesEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import user.tracking.AnalyticsManager

class SearchDeleteDialog : DialogFragment() {

    var listener: SearchDeleteListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The context is checked before the parent fragment, so a listening activity wins over a
        // listening parent fragment.
        listener = when {
            this.context is SearchDeleteListener -> context as SearchDeleteListener
            parentFragment is SearchDeleteListener -> parentFragment as SearchDeleteListener
            else -> null
        }

        return MaterialAlertDialogBuilder(context!!)
            .setTitle(R.string.delete_all_searches_title)
            .setMessage(R.string.delete_all_searches_subtitle)
            .setPositiveButton(R.string.delete_all_searches_button) { _, _ ->
                AnalyticsManager.track(DeleteAllSearchesEvent)
                listener?.onSearchSaved()
                // Cleared so a later onDismiss skips onSearchDeleted after a confirmation.
                listener = null
            }
            .setNegativeButton(R.string.keep_all_searches_button, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onSearchDeleted()
        activity?.let { activity ->
            activity.supportFragmentManager?.setFragmentResult(
                "SEARCH_DELETE_DIALOG_RESULT_KEY",
                bundleOf(
                    Pair("IS_DISMISSED", true),
                ),
            )
        }
    }
}
