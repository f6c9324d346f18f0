package ui.theme

import ui.text.TextStyleSpec

/**
 * The app's typography scale, from the largest heading to the smallest caption; [baseStyle] is
 * the style that the screens' texts get by default.
 */
class TextStyles(
    @JvmField val heading1: TextStyleSpec,
    @JvmField val heading2: TextStyleSpec,
    @JvmField val heading3: TextStyleSpec,
    @JvmField val title: TextStyleSpec,
    @JvmField val titleStrong: TextStyleSpec,
    @JvmField val baseStyle: TextStyleSpec,
    @JvmField val bodyStrong: TextStyleSpec,
    @JvmField val caption: TextStyleSpec,
    @JvmField val captionStrong: TextStyleSpec,
    @JvmField val button: TextStyleSpec,
    @JvmField val small: TextStyleSpec,
    @JvmField val smallStrong: TextStyleSpec,
)
