package checkbox

import adreport.ReportErrorsFragment
import android.widget.CompoundButton

/**
 * Passes the checks of a form's check box to the form's view model; [kind] picks the form that
 * [target] is. Kind 3 is the privacy consent of the error report form: checking it stores the
 * choice and clears the consent error.
 */
class FieldCheckedListener(
    private val target: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            3 -> {
                val viewModel = (target as ReportErrorsFragment).viewModel
                viewModel.consentChecked.value = isChecked
                viewModel.consentError.value = false
            }
            else -> throw IllegalArgumentException("No checked listener of kind $kind")
        }
    }
}
