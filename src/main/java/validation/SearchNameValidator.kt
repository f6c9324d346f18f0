package validation

/** Checks the names and areas of searches. */
typealias SearchNameValidator = app.geo.GeographicUtil
