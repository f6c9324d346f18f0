package app.dispatch3

import android.os.Parcelable
import app.common.util.CountryCodes
import app.helpers2.CommonUtils
import choice.ChoiceItem
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import picker.PickerResultInput

/** What the onboarding's view model asks its country step to do, among the states of its screen. */
sealed interface UiEvent : ui.onboarding.OnboardingUiState {

    /** Open the country picker with [country] (a country code) chosen. */
    data class SelectCountry(val country: String) : UiEvent
}

/** The country picker's input, with this country code chosen (as the profile's country picker). */
fun String.toInput(): PickerResultInput {
    val context = ServiceLocator.getApplication()
    val countries = CountryCodes.countryData.map { (code, info) -> ChoiceItem(code, info.name) }
    val intent = CommonUtils.createPickerIntent(
        context,
        context.getString(R.string.lbl_country),
        countries.toTypedArray<Parcelable>(),
        this,
    )
    intent.action = "change_country"
    return PickerResultInput(intent)
}

/** The country chosen so far, as the onboarding's state reads it. */
object CountrySource {

    /** The chosen country code, or null before any choice. */
    fun current(): String? = CountryCodes.getSelectedCountry()
}
