package results

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

/**
 * A results screen: the screen that opens it may pass the item that was selected there in its
 * arguments, under [ARG_SELECTED_ITEM].
 */
class ResultsFragment : Fragment() {

    /** The arguments the screen was opened with. */
    fun navArgs(): Args = Args(BundleCompat.getParcelable(arguments ?: Bundle.EMPTY, ARG_SELECTED_ITEM, Parcelable::class.java))

    /** The arguments of the screen: [selectedItem] is null when none was passed. */
    data class Args(val selectedItem: Parcelable?)

    companion object {
        const val ARG_SELECTED_ITEM = "selectedItem"
    }
}
