package app.ui.anim

/** Drives a progress [indicator]: the fraction of the work done, from 0 to 1. */
class ProgressController(@JvmField val indicator: Indicator) {

    /** Shows the fraction of the work done. */
    fun interface Indicator {
        fun setFraction(fraction: Float)
    }
}
