package app.compat

import app.gallery2.ImageGalleryState
import app.media.model.TabModel
import app.media.tab.MediaTab
import it.mivenia.android.ad.domain.model.Ad

/** Builds the tabs of the media screen that the ad detail opens on its ad. */
class MediaQueryBuilder {

    companion object {

        /**
         * The tabs of [ad]'s media, as the media screen pages them: its photos (in high definition
         * where the ad has them, their thumbnails and labels), opened at the photo [photoPosition],
         * and its videos when it has any. [videoPosition] is where the videos open.
         */
        @JvmStatic
        fun buildMediaItems(ad: Ad, photoPosition: Int, videoPosition: Int): List<Any> = listOfNotNull(
            TabModel(
                MediaTab.IMAGES,
                ImageGalleryState(
                    ad.largeImages.ifEmpty { ad.images }, ad.images, ad.imageLabels.orEmpty().map { it.orEmpty() },
                    null, photoPosition.coerceAtLeast(0), PHOTOS, false, null,
                ),
            ),
            if (ad.videos.isEmpty()) null else TabModel(
                MediaTab.VIDEOS,
                ImageGalleryState(ad.videos, ad.videoThumbnails.orEmpty().filterNotNull(), emptyList(), null, videoPosition.coerceAtLeast(0), 0, false, null),
            ),
        )

        /** The same as [buildMediaItems], as the ad detail's preview strip opens the photos at the one clicked. */
        @JvmStatic
        fun create(ad: Ad, offset: Int, count: Int): List<Any> = buildMediaItems(ad, offset, count)

        /** The item type of the photos in the media screen's grid (the floor plans' is 200). */
        private const val PHOTOS = 0
    }
}
