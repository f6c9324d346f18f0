package mapprovider

/** Gives the map of a map fragment: the same type as [provider.MapProvider]. */
typealias MapProvider = provider.MapProvider
