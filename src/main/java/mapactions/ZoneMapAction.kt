package mapactions

/** What the user did on the zone map: tapped it. */
enum class ZoneMapAction {
    MAP_CLICK,
}
