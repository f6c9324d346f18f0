package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet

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
}
