package profile

/** The user's account repository, under the name that the login code uses. */
typealias ProfileRepository = app.tracking.TrackingDelegate
