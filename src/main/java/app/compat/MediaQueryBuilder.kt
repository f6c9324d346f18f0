package app.compat

import it.mivenia.android.ad.domain.model.Ad

/** Builds the media that the ad detail's media screen pages through. */
class MediaQueryBuilder {

    companion object {

        /**
         * The images of [ad] from [offset] on: at most [count] of them, or all the rest when
         * [count] is not positive.
         */
        @JvmStatic
        fun buildMediaItems(ad: Ad, offset: Int, count: Int): List<Any> {
            val rest = ad.images.drop(offset.coerceAtLeast(0))
            return if (count > 0) rest.take(count) else rest
        }

        /** The same as [buildMediaItems], as the ad detail's preview strip builds the photos it opens. */
        @JvmStatic
        fun create(ad: Ad, offset: Int, count: Int): List<Any> = buildMediaItems(ad, offset, count)
    }
}
