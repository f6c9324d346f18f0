package app.main.events

/** The thread screen's name for [ImageGallery]: open an image message in the gallery. */
internal typealias ImageGallerySelected = ImageGallery
