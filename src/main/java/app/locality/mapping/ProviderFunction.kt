package app.locality.mapping

import android.view.View
import androidx.compose.runtime.State
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.filters.widget.RadioGroupView
import obnevan.RoomCountFormatter

/**
 * A value provider of the screens, chosen by [kind], around its captured [target]: handed to
 * lazy { } for values computed on first use, and to composables as a callback.
 */
class ProviderFunction(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * Each kind casts [target] to the type it was built around; an unknown kind throws
     * IllegalArgumentException.
     */
    override fun invoke(): Any? = when (kind) {
        // The room-count formatter of the agency overview, on the fragment's resources.
        2 -> RoomCountFormatter((target as Fragment).resources)
        // The current value of a remembered state, such as the zoomable image's container size.
        4 -> (target as State<*>).value
        // The picker screens close through the back dispatcher, after their selection or exit
        // animation, so any back callback of the host runs too.
        10, 11 -> (target as Fragment).requireActivity().onBackPressedDispatcher.onBackPressed()
        // Whether a radio group's buttons fill the extra space of its row: they do when the
        // group lays them out in more than one column.
        24 -> (target as RadioGroupView).columnCount > 1
        // The alpha of a dimmed message item: Material's disabled emphasis, on the view's
        // resources.
        25 -> ResourcesCompat.getFloat((target as View).resources, com.google.android.material.R.dimen.material_emphasis_disabled)
        else -> throw IllegalArgumentException("No value provider of kind $kind")
    }
}
