package zone

/**
 * How the zone screen shares itself between the map and the list of the zones: both, with the
 * list half open ([HYBRID]), the list alone ([LIST]) or the map alone ([MAP]). The order counts:
 * the screen's first layout opens its sheet by this ordinal.
 */
enum class ScreenMode {
    HYBRID,
    LIST,
    MAP,
}
