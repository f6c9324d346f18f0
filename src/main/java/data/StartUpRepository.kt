package data

/** The data that the app loads at its first start, for the country chosen then. */
interface StartUpRepository {

    /** Drops what was loaded, so it is loaded again for a newly chosen country. */
    fun clearStartUpCache()
}
