package events

/**
 * An event that the app logs: its [eventName], and whether the SDK logged it by itself
 * ([implicit]) rather than the app asking for it.
 */
data class AppEvent(val eventName: String, val implicit: Boolean) {

    companion object {

        /** The user saved the profile's changes. */
        @JvmField
        val PROFILE_SAVED = AppEvent("profile_saved", false)
    }
}
