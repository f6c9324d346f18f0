package endicon

import android.view.View

/**
 * Stands for Material's drop-down end icon of a text field (DropdownMenuEndIconDelegate, internal
 * to the library): [hasFocus] tells whether the field has the focus, [pendingToggle] whether a
 * toggle of the drop-down waits for the focus change to end; the icon looks active while the field
 * has the focus, and checked while the drop-down is open.
 */
class AlphaOwner(private val endIcon: View) {

    @JvmField
    var hasFocus: Boolean = false

    @JvmField
    var pendingToggle: Boolean = false

    fun refreshIconState() {
        endIcon.isActivated = hasFocus
    }

    fun setChecked(checked: Boolean) {
        endIcon.isSelected = checked
    }
}
