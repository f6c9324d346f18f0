package app.addetail

/**
 * A screen that shows the date of an ad; its [settings] tell which date is shown.
 */
interface AdDetailViewModel {
    val settings: Settings

    /** [mode] is one of the modes of [app.addetail.rules.DateRules]. */
    interface Settings {
        val mode: Int
    }
}
