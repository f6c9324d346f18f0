package animation

import kotlin.math.roundToInt

/** Interpolates between values. */
object Interpolation {

    /** The value [fraction] of the way from [start] to [end], rounded. */
    @JvmStatic
    fun lerp(start: Int, fraction: Float, end: Int): Int = start + (fraction * (end - start)).roundToInt()
}
