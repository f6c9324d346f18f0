package metro

/**
 * How close the metro map is: each level shows its own detail, from the whole city down to the
 * street.
 */
sealed interface MetroMapZoomLevel

/** Above zoom 15: the streets around the stations. */
object StreetZoomLevel : MetroMapZoomLevel

/** From the metro's minimum zoom: the lines and their stations. */
object MetroZoomLevel : MetroMapZoomLevel

/** From zoom 7: the districts of the city. */
object DistrictZoomLevel : MetroMapZoomLevel

/** From zoom 5: the whole city. */
object CityZoomLevel : MetroMapZoomLevel
