// Stands for AppCompat's twilight state (TwilightManager.TwilightState, private to the library):
// whether it is night now, and until when that answer holds.
package k

class J_2 {

    @JvmField
    var isNight = false

    @JvmField
    var nextUpdate = 0L
}
