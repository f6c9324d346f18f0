package app.analytics

/** The consent-mode signals of the analytics SDK, which the user's vendor choices set. */
enum class ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION,
}
