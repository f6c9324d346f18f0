package app.imaging

/** Builds the requests of the app's image loader: [imagerequest.ImageRequestBuilder]. */
typealias ImageRequestBuilder = imagerequest.ImageRequestBuilder
