package images

/** The app's image loader, which queues the image requests of the screens. */
typealias ImageLoaders = imageloading.ImageLoaders
