package mediamodel

import androidx.annotation.DrawableRes

/**
 * One button of the ad detail media section: the kind of media it opens.
 */
data class MediaItem(val media: MediaType) {

    @get:DrawableRes
    val iconResId: Int
        get() = media.iconResId
}
