package callbacks

import com.google.android.gms.maps.UiSettings

/**
 * The controls and gestures of a map screen, over the Maps SDK's [UiSettings]; [target] is the
 * settings object itself.
 */
class UiSettingsWrapper(val target: UiSettings, private val kind: Int) {

    /** The controls of a map that only shows places: no toolbar, no zoom buttons, no compass. */
    fun applyDefaults() {
        target.isMapToolbarEnabled = false
        target.isZoomControlsEnabled = false
        target.isCompassEnabled = false
    }

    /** Shows or hides the button that centres the map on the user's position. */
    fun setVisibleRemote(visible: Boolean) {
        target.isMyLocationButtonEnabled = visible
    }

    /** Lets the map follow the user's gestures only to pan and zoom, not to tilt or rotate it. */
    fun connectRemote() {
        target.isTiltGesturesEnabled = false
        target.isRotateGesturesEnabled = false
    }

    /** Turns every gesture of the map on or off. */
    fun setEnabledRemote(enabled: Boolean) {
        target.setAllGesturesEnabled(enabled)
    }

    /** Hides the compass. */
    fun disableCompass() {
        target.isCompassEnabled = false
    }

    /** Hides the toolbar that opens the place in the maps app. */
    fun disableMapToolbar() {
        target.isMapToolbarEnabled = false
    }

    /** Lets the user zoom the map with gestures, or not. */
    fun setZoomGesturesEnabled(enabled: Boolean) {
        target.isZoomGesturesEnabled = enabled
    }

    /** Shows or hides the compass. */
    fun setCompassEnabled(enabled: Boolean) {
        target.isCompassEnabled = enabled
    }

    /** Hides the picker of a building's floors. */
    fun disableIndoorLevelPicker() {
        target.isIndoorLevelPickerEnabled = false
    }

    /** The same as [disableMapToolbar], as the map search calls it. */
    fun disableToolbar() = disableMapToolbar()

    /** The same as [disableIndoorLevelPicker], as the map search calls it. */
    fun disableIndoorPicker() = disableIndoorLevelPicker()

    /** Keeps the map flat: two-finger gestures do not tilt it. */
    fun disableTiltGestures() {
        target.isTiltGesturesEnabled = false
    }

    /** Lets the user rotate the map with two fingers, or not. */
    fun setRotateGesturesEnabled(enabled: Boolean) {
        target.isRotateGesturesEnabled = enabled
    }

    override fun toString(): String = "UiSettingsWrapper(kind=$kind)"
}
