package attrs

import it.mivenia.android.R

/**
 * Attribute sets read by the app's custom views with obtainStyledAttributes.
 */
object Styleables {

    /** AdMapSectionView: index 0 is its mode, 0 collapsed and 1 expanded. */
    @JvmField
    val adMapSection: IntArray = R.styleable.AdMapSectionView
}
