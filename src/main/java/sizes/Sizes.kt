package sizes

import screen.ScreenUtils

/**
 * This many dp in pixels of the device screen.
 */
fun Int.toSizePx(): Int = ScreenUtils.dpToPx(this)
