package app.media.tab

/**
 * The kinds of media of an ad, one tab each on the media screen, in the order the screen tracks
 * them: images, videos, PDF documents, the virtual show and the virtual tour.
 */
enum class MediaTab {
    IMAGES,
    VIDEOS,
    PDF,
    VIRTUAL_SHOW,
    VIRTUAL_TOUR
}
