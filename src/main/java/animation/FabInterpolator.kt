package animation

import android.animation.TimeInterpolator

/**
 * Decelerating easing of the floating panels: fast at the start, slowing towards the end. A larger
 * [factor] makes the slow-down stronger; 1 is the plain decelerate curve.
 */
class FabInterpolator(private val factor: Int) : TimeInterpolator {

    override fun getInterpolation(input: Float): Float {
        var remaining = 1f
        repeat(2 * factor) { remaining *= 1f - input }
        return 1f - remaining
    }
}
