package images

/** Loads remote images into views: the same as [ImageLoader]. */
typealias ImageViewUtils = ImageLoader
