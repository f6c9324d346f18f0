package app.ads.analytics

/** How the user reached what was tracked: by swiping to it, or by selecting it. */
enum class InteractionType {
    SWIPE,
    SELECT,
}
