package imaging

/** Loads the app's remote images into views: the same loader as [images.ImageLoader]. */
typealias ImageLoader = images.ImageLoader
