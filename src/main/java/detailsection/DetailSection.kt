package detailsection

/** The sections of the ad detail whose clicks are tracked: the media kinds of the detail. */
typealias DetailSection = mediamodel.MediaType
