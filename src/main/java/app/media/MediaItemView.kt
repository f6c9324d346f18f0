package app.media

/** One media item of the ad detail gallery. */
typealias MediaItemView = mediaview.MediaItemView
