package app.addetail.rules

/**
 * Which date an ad is shown with: [MODE_AD_DATE] shows the date the ad was last updated, any other
 * mode the current date.
 */
object DateRules {

    const val MODE_AD_DATE = 1

    /** Whether [mode] shows the ad's own date. */
    @JvmStatic
    fun useAdDate(mode: Int): Boolean = mode == MODE_AD_DATE
}
