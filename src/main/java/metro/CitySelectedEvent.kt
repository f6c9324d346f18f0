package metro

/** The city named [name] was picked in the metro picker. */
data class CitySelectedEvent(val name: String)
