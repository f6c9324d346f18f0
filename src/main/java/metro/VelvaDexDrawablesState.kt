package metro

/**
 * What the metro map draws: nothing yet, the cities with a metro as icons, one city with its name,
 * or the stations of a city's metro.
 */
enum class VelvaDexDrawablesState {
    EMPTY,
    CITIES_WITH_ICON,
    CITY_WITH_TAG,
    METRO_STATIONS,
}
