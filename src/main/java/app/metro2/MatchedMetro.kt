package app.metro2

/**
 * One line id with its station ids; stations may be empty.
 */
data class MatchedMetro(val idMetroLine: String, val idMetroStationList: List<String>)
