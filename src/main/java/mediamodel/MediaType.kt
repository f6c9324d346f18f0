package mediamodel

import androidx.annotation.DrawableRes
import it.mivenia.android.R

/**
 * The kinds of media an ad can offer in its detail, each with the icon of its button.
 */
enum class MediaType(@DrawableRes val iconResId: Int) {
    POSITION(R.drawable.ic_media_position),
    PHOTOS(R.drawable.ic_media_photos),
    MORTGAGE(R.drawable.ic_media_mortgage),
    FLOOR_PLANS(R.drawable.ic_media_floor_plans),
    PHOTO_PLAN(R.drawable.ic_media_photo_plan),
    VTOUR(R.drawable.ic_media_vtour),
    VIDEOS(R.drawable.ic_media_videos)
}
