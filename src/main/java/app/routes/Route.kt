package app.routes

import app.item.DeeplinkEvent

/**
 * A screen that a view model sends the user to; the navigator tracks it as it goes.
 */
interface Route : DeeplinkEvent {

    companion object {
        /** Back to the menu once the profile has been saved. */
        @JvmField
        val AFTER_PROFILE_SAVE: Route = ProfileSaved

        /** Back to the menu from a picker. */
        @JvmField
        val BACK: Route = MenuShown
    }
}

/** The profile was saved and the menu shows it again. */
data object ProfileSaved : Route

/** The menu shows again after a picker was closed. */
data object MenuShown : Route
