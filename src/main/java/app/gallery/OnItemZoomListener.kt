package app.gallery

/**
 * Implemented by a host that wants to hear about zooms of the gallery items. GalleryFragment keeps
 * its host when the host is one, and takes it off the gallery when its view goes.
 */
interface OnItemZoomListener
