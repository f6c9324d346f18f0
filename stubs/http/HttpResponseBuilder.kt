package http

import app.search.proximity.GeoHashProximityIterator

/** Stands for the HTTP client's response builder (minified name), linked to its [exchange]. */
class HttpResponseBuilder {

    var exchange: GeoHashProximityIterator? = null
}
