package O1

import android.view.Choreographer
import app.tracking.TrackingDelegate

/**
 * Stands for the frame callback of an animation handler's frame provider: on each frame it hands
 * the frame time to the dispatcher that its owner holds.
 */
class a_2(private val owner: TrackingDelegate) : Choreographer.FrameCallback {

    override fun doFrame(frameTimeNanos: Long) {
        (owner.target as a7.c_2).v(frameTimeNanos)
    }
}
