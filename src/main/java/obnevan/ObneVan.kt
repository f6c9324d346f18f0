package obnevan

/** The detail of an agency whose map and contacts a screen shows: [court.AdContactInfo]. */
typealias ObneVan = court.AdContactInfo

/** An agency on its own: [court.Agency]. */
typealias StandaloneObneVan = court.Agency

/** An agency that is part of a group: [court.Court]. */
typealias AffiliatedObneVan = court.Court
