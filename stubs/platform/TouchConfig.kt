package platform

/**
 * Stands for the touch settings that the text hit test reads: how far, in pixels, a touch may
 * fall outside a line and still hit it.
 */
class TouchConfig(private val tolerance: Float) {

    fun getTolerance(): Float = tolerance
}
