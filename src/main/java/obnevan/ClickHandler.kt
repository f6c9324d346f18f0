package obnevan

import android.Manifest
import android.view.View
import app.address.search.LocationPickerFragment
import app.coroutines.NoteFragment
import app.search.SwitchItemView
import it.mivenia.android.widget.ExpandableTableLayout

/**
 * One click listener for several views; [kind] picks what a click on [target]'s view does:
 * 3 shows the rest of an expandable table, 11 toggles a switch row, 14 closes the note screen,
 * 25 centers a location picker on the user (asking for the location first when it is not known),
 * 27 runs the action it was given.
 */
class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            3 -> (target as ExpandableTableLayout<*>).onShowMoreClickListener?.onShowMoreClick()
            11 -> (target as SwitchItemView).let { it.isChecked = !it.isChecked }
            14 -> (target as NoteFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            25 -> {
                val fragment = target as LocationPickerFragment
                if (fragment.locationFlag) {
                    fragment.centerOnCurrentLocation(true)
                } else {
                    fragment.permissionLauncher.launch(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                        null,
                    )
                }
            }
            27 -> (target as (Any?) -> Any?).invoke(view)
            else -> throw IllegalArgumentException("Unknown click $kind")
        }
    }
}
