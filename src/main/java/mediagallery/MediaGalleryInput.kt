package mediagallery

/** What the media screen is opened with: the same as [app.media.ui.MediaResultInput]. */
typealias MediaGalleryInput = app.media.ui.MediaResultInput
