package app.config

import app.map2.CameraState
import app.map2.CameraUpdates

/** The values the screens start from when they have none of their own. */
class Defaults private constructor() {

    /** The first camera of a map: the country's center, at the maps' default zoom. */
    fun initialCamera(): CameraState = CameraUpdates.primary.createInitialCamera()

    companion object {
        @JvmField
        val instance = Defaults()
    }
}
