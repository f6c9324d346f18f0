package motion

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing

/** Stands for Compose's easing curves (minified name). */
object Easings {

    /** The standard curve: fast out, slow in. */
    @JvmField
    val standard: Easing = FastOutSlowInEasing
}
