package detailsection

/** The sections of the ad detail whose clicks are tracked. */
enum class DetailSection {
    PHOTOS,
    POSITION,
}
