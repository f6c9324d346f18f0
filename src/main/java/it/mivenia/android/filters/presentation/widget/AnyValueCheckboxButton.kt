package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.util.AttributeSet
import app.filters.widget.CheckableView

/**
 * Button that represents the "Any Value" checkbox. Once it is checked,
 * clicks on it are ignored, so the user cannot uncheck it directly.
 */
class AnyValueCheckboxButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CheckableView(context, attrs, 2130968804) {

    /**
     * Once checked, a click returns false without reaching the superclass, so no toggle happens
     * and no listener runs.
     */
    override fun performClick(): Boolean {
        return if (!isChecked) {
            super.performClick()
        } else false
    }
}
