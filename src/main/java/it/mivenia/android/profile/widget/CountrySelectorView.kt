package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import support.setEndIconResource

/**
 * A simple view that shows two labels: <ul>
 * <li>Country section label and selector button.</li>
 * <li>Current country criteria value.</li>
 * </ul>
 *
 * @param context  the required context.
 * @param attrs    the base view attributes.
 *
 *
 * @constructor Create an instance of this object with defined parameters.
 */
class CountrySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProfileSelectorView(context, attrs, 0) {

    /**
     * Runs after the ProfileSelectorView init, so the binding already exists and this label
     * replaces any psvLabel text set in XML.
     */
    init {
        // Set the section label.
        binding.selectorLabel.setText(R.string.profile_country_default_criteria)
    }

    /**
     * Set name of selected country.
     */
    fun setCountry(currentCountry: String) {
        binding.description.text = currentCountry
    }

    /**
     * Set the country flag to display.
     */
    fun setFlag(@DrawableRes currentCountryFlag: Int) {
        // The flag is drawn at the end of the same text that shows the country name. No tint is
        // passed for it.
        binding.description.setEndIconResource(currentCountryFlag, null)
    }
}
