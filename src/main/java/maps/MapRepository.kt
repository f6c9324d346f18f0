package maps

import versions.VersionSource

/**
 * The map data of the app, fetched for the version that [source] gives.
 */
class MapRepository(val source: VersionSource)
