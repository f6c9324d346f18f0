package flingcalc

import flingmath.DecelerationRate
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/**
 * The physics of a fling on a screen of [density]: with the scroll [friction], how far and how long
 * a fling at a given velocity (pixels per second) goes.
 */
class FlingCalculator(val friction: Float, density: Float) {

    /** The deceleration of the earth's gravity, in pixels per second squared at this density. */
    val physicalCoefficient: Float = 9.80665f * 39.37f * density * 160.0f * 0.84f

    /** How a fling ends: at [initialVelocity], it covers [distance] pixels in [duration] milliseconds. */
    class FlingInfo(val initialVelocity: Float, val distance: Float, val duration: Long)

    /** The deceleration term of the fling curve at [velocity]. */
    fun splineDeceleration(velocity: Float): Double =
        ln(0.35 * abs(velocity) / (friction * physicalCoefficient))

    fun flingInfo(velocity: Float): FlingInfo {
        val deceleration = splineDeceleration(velocity)
        val rate = DecelerationRate.rate
        val duration = (1000.0 * exp(deceleration / (rate - 1.0))).toLong()
        val distance = (friction * physicalCoefficient * exp(rate / (rate - 1.0) * deceleration)).toFloat()
        return FlingInfo(velocity, distance, duration)
    }
}
