package app.media.tab

import androidx.annotation.DrawableRes
import it.mivenia.android.R

/**
 * The kinds of media of an ad, one tab each on the media screen, in the order the screen tracks
 * them: images, videos, PDF documents, the virtual show and the virtual tour; [icon] is the tab's.
 */
enum class MediaTab(@DrawableRes val icon: Int) {
    IMAGES(R.drawable.ic_media_photos),
    VIDEOS(R.drawable.ic_media_videos),
    PDF(R.drawable.ic_media_plans),
    VIRTUAL_SHOW(R.drawable.ic_media_vtour),
    VIRTUAL_TOUR(R.drawable.ic_media_vtour)
}
