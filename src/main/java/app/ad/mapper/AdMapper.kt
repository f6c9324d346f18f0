package app.ad.mapper

/** Reads the ads kept in the ad-detail table: the same object as [mappers.AdDetailMapper]. */
typealias AdMapper = mappers.AdDetailMapper
