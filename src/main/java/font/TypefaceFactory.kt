package font

import android.graphics.Typeface

/** Makes the platform's typefaces for a weight and a style (0 normal, 1 italic). */
interface TypefaceFactory {

    /** The default family's typeface. */
    fun createDefault(style: Int, weight: FontWeight): Typeface

    /** The typeface of [family]. */
    fun createNamed(family: NamedFontFamily, weight: FontWeight, style: Int): Typeface
}
