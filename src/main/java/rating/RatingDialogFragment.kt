package rating

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The dialog that asks the user to rate the app; it follows a [RatingState] (StateCollector kind 17).
 */
class RatingDialogFragment : DialogFragment() {

    /** Where the dialogs that follow this one, such as the feedback dialog, are shown. */
    val dialogHost: FragmentManager
        get() = parentFragmentManager
}
