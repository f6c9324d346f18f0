package camera

/** A video for the camera to record, as opposed to a photo. */
typealias Video = app.content.VideoType
