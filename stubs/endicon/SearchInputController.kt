package endicon

import android.view.View
import android.widget.EditText

/**
 * Stands for Material's clear-text end icon of a text field (ClearTextEndIconDelegate, internal to
 * the library): the icon shows while the field has the focus and some text.
 */
class SearchInputController(private val editText: EditText, private val endIcon: View) {

    fun shouldShowIcon(): Boolean = editText.hasFocus() && !editText.text.isNullOrEmpty()

    fun setIconVisible(visible: Boolean) {
        endIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
