package app.map2

import app.velvadex.VelvaDexFragment
import com.google.android.gms.maps.GoogleMap

/**
 * Ends an animated camera move of the metro map: when the move finishes or is cut short, [fragment]
 * hands the map's new state on, as after a move of the user's.
 */
class MapAnimationCallback(private val fragment: VelvaDexFragment) : GoogleMap.CancelableCallback {

    override fun onFinish() = fragment.onCameraSettled()

    override fun onCancel() = fragment.onCameraSettled()
}
