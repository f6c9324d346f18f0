package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import support.setStartIconResource

/**
 * A simple view that shows two labels: <ul>
 * <li>Current language section label and selector button.</li>
 * <li>Current language criteria value.</li>
 * </ul>
 *
 * @param context  the required context.
 * @param attrs    the base view attributes.
 *
 *
 * @constructor Create an instance of this object with defined parameters.
 */
class LanguageSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProfileSelectorView(context, attrs, 0) {

    /**
     * Runs after the ProfileSelectorView init, so this label replaces any psvLabel value from XML.
     */
    init {
        // Set the section label.
        binding.selectorLabel.setText(R.string.profile_language_section_label)
    }

    /**
     * Set label of the language to display.
     */
    fun setLanguage(label: CharSequence) {
        // Takes a CharSequence so that styled text keeps its spans.
        binding.description.text = label
    }

    /** The code of the language shown: its label is the one the language picker lists for it. */
    var selectedLang: String? = null
        set(value) {
            field = value
            val index = resources.getStringArray(R.array.languages_values).indexOf(value)
            setLanguage(resources.getStringArray(R.array.languages).getOrNull(index) ?: value.orEmpty())
        }

    /** The flag drawn before the language; 0 draws none. */
    var selectedIconResId: Int = 0
        set(value) {
            field = value
            binding.description.setStartIconResource(value, null)
        }
}
