package app.main.events

import androidx.activity.result.ActivityResultCallback
import app.helpers.AppUtils
import app.ui.form.AbstractFeedbackFragment
import picker.PickerResultOutput

/**
 * Hands an activity result to the screen that asked for it: kind 10 is the phone prefix picked for
 * a contact form, which fills its prefix field; nothing picked leaves the field as it is.
 */
class ResultCallbackDispatcher(private val target: Any, @JvmField val kind: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            10 -> {
                val element = (result as PickerResultOutput?)?.element ?: return
                val fragment = target as AbstractFeedbackFragment<*>
                val country = AppUtils.loadCountries(fragment.requireContext()).firstOrNull { it.isoCode == element.id }
                    ?: return
                fragment.binding.phoneCountryEditText.setText(country.value)
            }
            else -> throw IllegalStateException("No result of kind $kind")
        }
    }
}
