/*
 * Copies each edit of one form field into the view model. After every change, the text is trimmed
 * and stored in that field's text state, and the field's error flag is set to false. This clears
 * an error shown for a field as soon as the user types in it.
 */
package adreport

import android.text.Editable
import android.text.TextWatcher

class FieldTextWatcher(
    private val fragment: ReportErrorsFragment,
    private val kind: Int
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val fragment = fragment
        // Kind 0 is the email state, kind 1 the description state, and any other value the name
        // state. The fragment passes 0 for the contact input, 1 for the message input and 2 for
        // the title input.
        when (kind) {
            0 -> {
                val vm = fragment.viewModel
                val value = editable.toString().trim()
                vm.emailText.value = value
                vm.emailError.value = false
            }
            1 -> {
                val vm = fragment.viewModel
                val value = editable.toString().trim()
                vm.descriptionText.value = value
                vm.descriptionError.value = false
            }
            else -> {
                val vm = fragment.viewModel
                val value = editable.toString().trim()
                vm.nameText.value = value
                vm.nameError.value = false
            }
        }
    }
}
