package app.markers.model

/** A request for the map markers of a search. */
typealias SearchRequest = model.SearchRequest
