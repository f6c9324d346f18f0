package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A simple view that shows two labels: <ul>
 * <li>Dark Mode section label and selector button.</li>
 * <li>Current selected mode (System, On/Off).</li>
 * </ul>
 *
 * @param context  the required context.
 * @param attrs    the base view attributes.
 *
 *
 * @constructor Create an instance of this object with defined parameters.
 */
class DarkModeSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProfileSelectorView(context, attrs, 0) {

    /**
     * Runs after the ProfileSelectorView init, so this fixed label overrides any psvLabel text
     * given in XML.
     */
    init {
        // Set the section label.
        binding.selectorLabel.setText(R.string.profile_dark_mode_label)
    }

    /**
     * Set name of dark mode selected.
     */
    fun setCurrentMode(mode: String) {
        binding.description.text = mode
    }
}
