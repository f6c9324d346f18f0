package gallerymedia

/** A tab of the media screen: the same as [app.media.tab.MediaTab]. */
typealias GalleryMedia = app.media.tab.MediaTab
