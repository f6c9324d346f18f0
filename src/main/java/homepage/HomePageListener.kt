package homepage

/**
 * Told when the ads shown from the home page must be reloaded, and whether the user's properties
 * must be refreshed with them.
 */
interface HomePageListener {
    fun refreshAds(invalidateProperty: Boolean)
}
