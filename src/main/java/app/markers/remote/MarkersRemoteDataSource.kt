package app.markers.remote

/** Reads the markers of map searches from the service. */
typealias MarkersRemoteDataSource = markers.MarkersNetworkDataSourceImpl
