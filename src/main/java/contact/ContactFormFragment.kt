package contact

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The form that the user fills in to contact an advertiser; picking a phone prefix sets the
 * country of [formData]'s phone number.
 */
class ContactFormFragment : Fragment() {

    private val data = ContactFormData()

    private val _form = MutableStateFlow(data.copy())

    /** What the form shows, emitted again after each [refreshForm]. */
    val form: StateFlow<ContactFormData> = _form

    fun formData(): ContactFormData = data

    /** Shows the form again with its current data. */
    fun refreshForm() {
        _form.value = data.copy()
    }
}

/** What the user entered in the contact form: the country of the phone number. */
data class ContactFormData(var countryCode: String? = null)
