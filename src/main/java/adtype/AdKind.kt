package adtype

/**
 * The kind of listing an ad is, as the ad's analytics info ([app.ads.analytics.AdInfo]) carries it;
 * a parcel keeps it by name.
 */
enum class AdKind {
    AD,
    PROJECT,
    SUB_AD,
    ROOM,
    AUCTION,
}
