package app.ui.retry

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * A dialog whose content can be built again, for instance to retry what failed: [createView]
 * builds the content, and [applyState] shows on it the last [state], when there is one.
 */
abstract class RetryableDialog : DialogFragment() {

    /** The last state shown, reapplied when the content is built again. */
    var state: RetryableDialogState? = null

    /** Builds the content of the dialog, showing its progress when [isLoading]. */
    abstract fun createView(isLoading: Boolean): View

    /** Shows [state] on the content and keeps it as the last state. */
    abstract fun applyState(state: RetryableDialogState)
}
