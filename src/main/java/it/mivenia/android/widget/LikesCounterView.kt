/*
 * Shows a likes count in a vertical-less LinearLayout by inflating the titled-list layout into
 * itself at construction, attached as a child, so the binding's views exist before any setter
 * runs; setLikesCount then only writes text into that binding's title view, with no other state
 * kept.
 */
package it.mivenia.android.widget

import homepage.TitledListBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

/**
 * Custom view showing the likes counter of project.
 */
class LikesCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {
    /**
     * Binding
     */
    val binding: TitledListBinding

    /**
     * --------------------------------------------------------------------------------------------------------------------------
     * INITIALIZER
     * --------------------------------------------------------------------------------------------------------------------------
     */

    init {
        // Create and bind binding
        binding = TitledListBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * --------------------------------------------------------------------------------------------------------------------------
     * PUBLIC METHODS
     * --------------------------------------------------------------------------------------------------------------------------
     */

    /**
     * Set likes count.
     */
    fun setLikesCount(likesCount: String) {
        // The caller passes the count already as a String, so any number formatting or
        // pluralisation must happen before this call; the text replaces the previous value.
        binding.titleView.text = likesCount
    }
}
