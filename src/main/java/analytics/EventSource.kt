package analytics

/** Where an event of an ad happened: on its detail, or on the ads suggested after a contact. */
enum class EventSource {
    AdDetail,
    SuggestedAds,
}
