package features

import it.mivenia.android.ad.domain.model.Ad

/** What the sections of the ad detail ask of their screen. */
interface SectionNavigator {

    /** Loads the ad again, after the user changed something that it shows. */
    fun onRefreshRequested()

    /** Opens the screen outside the app that a section links to. */
    fun openExternalScreen()

    /** Shows that the ad could not be loaded, and why. */
    fun showError(e: Throwable)

    /** The ad shown has changed: saved, hidden, noted. */
    fun onAdChanged(ad: Ad)

    /** The user logged in or out; [changed] whether the user is another one now. */
    fun onUserStateChanged(changed: Boolean)
}
