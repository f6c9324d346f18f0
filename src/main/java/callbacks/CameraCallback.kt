package callbacks

import app.ad.continuation.StateHolder
import com.google.android.gms.maps.GoogleMap
import framing.Framing

/**
 * Ends an animated camera move of a camera manager ([kind] 19): when the move finishes or is cut
 * short, the manager's listener (its tertiary) hears the [framing] that was shown.
 */
class CameraCallback(@JvmField val kind: Int, private val target: StateHolder, private val framing: Framing) :
    GoogleMap.CancelableCallback {

    @Suppress("UNCHECKED_CAST")
    private fun report() {
        (target.tertiary as (Any?) -> Any?).invoke(framing)
    }

    override fun onFinish() = report()

    override fun onCancel() = report()
}
