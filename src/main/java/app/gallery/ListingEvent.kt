package app.gallery

/**
 * What a gallery page shows.
 */
sealed interface ListingEvent {

    sealed interface GalleryEvent : ListingEvent {

        /**
         * The image urls of the gallery, starting at [startPosition]; itemType is the kind of
         * media the gallery was opened for.
         */
        data class Images(val urls: List<String>, val startPosition: Int, val itemType: Int) : GalleryEvent

        /**
         * A single video, by url.
         */
        data class Video(val url: String) : GalleryEvent
    }
}
