package ad.detail.presenter2

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many density-independent pixels as whole pixels of the device's screen. */
internal val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
