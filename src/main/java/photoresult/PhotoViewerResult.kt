package photoresult

/** What the media screen gave back: the same as [app.media.ui.MediaResultOutput]. */
typealias PhotoViewerResult = app.media.ui.MediaResultOutput
