package ui.text

import fonts.FontCollection
import fonts.FontWeight

/**
 * One style of the app's typography, in the packed form of compiled Compose code: the color and
 * the sizes are packed values, and each set bit of [defaults] marks its argument as left out,
 * unspecified (bit 0 color, 1 font size, 2 weight, 5 family, 7 letter spacing, 17 line height).
 */
class TextStyleSpec(
    color: Long,
    fontSize: Long,
    fontWeight: FontWeight?,
    fontFamily: FontCollection?,
    letterSpacing: Long,
    textAlign: Int,
    lineHeight: Long,
    defaults: Int,
) {
    @JvmField
    val color: Long? = color.takeUnless { defaults and 1 != 0 }

    @JvmField
    val fontSize: Long? = fontSize.takeUnless { defaults and 2 != 0 }

    @JvmField
    val fontWeight: FontWeight? = fontWeight.takeUnless { defaults and 4 != 0 }

    @JvmField
    val fontFamily: FontCollection? = fontFamily.takeUnless { defaults and 32 != 0 }

    @JvmField
    val letterSpacing: Long? = letterSpacing.takeUnless { defaults and 128 != 0 }

    @JvmField
    val textAlign: Int = textAlign

    @JvmField
    val lineHeight: Long? = lineHeight.takeUnless { defaults and 0x20000 != 0 }
}
