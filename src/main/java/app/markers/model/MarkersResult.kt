package app.markers.model

/** The markers that the service found for a map search. */
typealias MarkersResult = model.MarkersResult
