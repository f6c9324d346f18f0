package tracking

/** The screen that lists the ads, as the analytics name the screens. */
enum class ScreenSource {
    SAVED_ADS,
    HIDDEN_ADS,
    RECENT_ADS,
    AD_LIST,
    SEARCH_RESULTS,
    AGENCY_GENERIC,
    AGENCY_SPECIFIC,
    AD_DETAIL,
}
