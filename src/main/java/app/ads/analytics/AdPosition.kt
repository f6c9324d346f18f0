package app.ads.analytics

/** Where on the ad detail the user acted: the top, the middle, the bottom or the photos. */
enum class AdPosition {
    Top,
    Middle,
    Bottom,
    Photo,
}
