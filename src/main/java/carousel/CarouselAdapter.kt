package carousel

/** The adapter of a carousel of images, which loops through them. */
typealias CarouselAdapter = app.ui.list.ThumbnailAdapter
