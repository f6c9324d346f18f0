package it.mivenia.android.domain

/** What the screens read of the running app's configuration ([ServiceLocator.config]). */
object AppConfigProvider {

    @JvmStatic
    fun get(): AppConfigProvider = this

    /** The code of the country the app is for, such as "gr". */
    fun getDefaultCountryCode(): String = ServiceLocator.config.countryCode

    fun isOnBoardingTourEnabled(): Boolean = ServiceLocator.config.isOnBoardingEnabled

    /** The app's page on the store, where the user rates it. */
    fun getRatingUrl(): String = "https://play.google.com/store/apps/details?id=${ServiceLocator.config.packageName}"
}
