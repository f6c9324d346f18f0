package app.velvadex

/** Adds the marker of the first station of a group once its icon has loaded. */
internal typealias StationGroupTarget = MetroStationMarkerTarget
