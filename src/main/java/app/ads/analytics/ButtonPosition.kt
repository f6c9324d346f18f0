package app.ads.analytics

/** Where on the ad detail a button sits. */
enum class ButtonPosition {
    TOP,
    BOTTOM,
}
