// Stands for Material's end icon delegates of a text field (ClearTextEndIconDelegate,
// DropdownMenuEndIconDelegate, PasswordToggleEndIconDelegate, internal to the library), as their
// icon's click handlers use them.
package endicons

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText

/** The clear icon of [editText]: shown while the field has text. */
class ClearTextIconDelegate(@JvmField val editText: EditText?, private val endIcon: View) {

    fun refreshIconState() {
        endIcon.visibility = if (editText?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** The drop-down icon of [editText]: opens or closes its list. */
class DropdownIconDelegate(private val editText: AutoCompleteTextView, private val endIcon: View) {

    fun toggleDropdown() {
        if (editText.isPopupShowing) editText.dismissDropDown() else editText.showDropDown()
        endIcon.isActivated = editText.isPopupShowing
    }
}

/** The password toggle of [editText]: checked while the password shows. */
class PasswordToggleIconDelegate(@JvmField val editText: EditText?, private val endIcon: View) {

    fun refreshIconState() {
        endIcon.isActivated = editText != null && editText.transformationMethod !is PasswordTransformationMethod
    }
}
