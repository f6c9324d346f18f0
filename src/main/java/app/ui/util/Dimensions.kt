package app.ui.util

import android.content.Context
import kotlin.math.roundToInt

/** [dp] density-independent pixels in pixels of [context]'s screen, rounded. */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
