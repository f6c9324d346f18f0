package app.ad.description

/**
 * The state that the description's translation view shows: [TRANSLATED] once the ad's description
 * has been replaced by its translation.
 */
enum class AdDescriptionStatus {
    TRANSLATED,
}
