package app.zones.network

/** A zone's shape as the polygon parsers give it: its polygons, title and parent zone. */
typealias Shape = zones.MultiPolygonModel
