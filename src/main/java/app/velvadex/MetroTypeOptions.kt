package app.velvadex

/**
 * What the metro map does as its zoom reaches each level: from afar the nation's cities, then a
 * region's cities by name, then a city, then a city's metro.
 */
data class MetroTypeOptions(
    val onNationLevel: () -> Any,
    val onRegionLevel: () -> Any,
    val onCityLevel: () -> Any,
    val onMetroLevel: () -> Any,
)
