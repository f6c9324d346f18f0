package callbacks

import com.google.android.gms.maps.GoogleMap
import mapmodel.Listener

/** Hands the end of a camera animation on to the map screen's [listener]. */
class TileCallback(private val listener: Listener) : GoogleMap.CancelableCallback {

    override fun onFinish() {
        listener.onFinish()
    }

    override fun onCancel() {
        listener.onCancel()
    }
}
