package snapping

/** Told, at each step of a snapping animation, the distance that is still to go. */
fun interface StepCallback {
    fun onStep(remaining: Float)
}
