package microzones

/** A micro zone of the zone list, as its rows show it. */
typealias MicroZone = app.filters.zones.MicroZoneUiModel
