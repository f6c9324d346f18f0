package mediaview

import android.view.View
import mediamodel.MediaItem

/**
 * Told when a media button of the ad detail is clicked, with the clicked view and its item.
 */
fun interface MediaItemClickListener {
    fun onItemClicked(view: View, item: MediaItem)
}
