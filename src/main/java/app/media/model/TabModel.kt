package app.media.model

import android.os.Parcelable
import app.media.tab.MediaTab
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A tab of the media screen: its [type] and what it shows, a gallery state for the images and
 * videos or the address of the page for the others.
 */
@Parcelize
data class TabModel(
    val type: MediaTab,
    val content: @RawValue Any?,
) : Parcelable {

    /** The kind of page the tab opens, which is its [type]. */
    val sectionType: MediaTab get() = type

    /** The icon of the tab: its [type]'s. */
    val icon: Int get() = type.icon
}
