package progress

import android.app.ProgressDialog
import androidx.fragment.app.Fragment

/** The blocking progress dialogs of the app's screens. */
object ProgressDialogs {

    /** The loading dialog of [fragment]'s screen, not yet shown and not cancellable. */
    @JvmStatic
    fun create(fragment: Fragment): ProgressDialog =
        ProgressDialog(fragment.requireContext(), 2132018074).apply {
            setMessage(context.getString(2131952286))
            setCancelable(false)
        }
}
