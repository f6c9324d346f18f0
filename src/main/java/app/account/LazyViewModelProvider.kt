package app.account

import app.language.LanguageStore
import app.login.UserManager
import app.tracking.TrackingDelegate

/**
 * The user's account as the login, auto-login and logout flows share it: logins go through
 * [repository], a login keeps the user's language in [languageStore] and [userManager], and
 * [listener] hears when a login finds the user's profile incomplete. [state] is where the account
 * stands: a flow that ends sets it back to null, and so does a logout.
 */
class LazyViewModelProvider(
    @JvmField val repository: TrackingDelegate,
    @JvmField val languageStore: LanguageStore,
    @JvmField val userManager: UserManager,
) {

    /** Where the account stands; null when no flow is under way. */
    @Volatile
    var state: Any? = null

    /** Told when a login finds the profile incomplete; by default the profile becomes the [state]. */
    @JvmField
    var listener: ProfileListener = ProfileListener { profile -> state = profile }

    /** The user has logged out: nothing of the account's flows is left. */
    fun onLogout() {
        state = null
    }

    /** One-tap sign-in is offered only while no user is signed in. */
    fun canShowOneTapSignIn(): Boolean = userManager.getCurrentUser()?.isLogged != true

    /** Hears about the profile of the user who has just logged in. */
    fun interface ProfileListener {

        /** The logged-in user's [profile] (null when not known) misses data the user must fill in. */
        fun onIncompleteProfile(profile: Any?)
    }
}
