package app.menu

import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.profile.widget.ProfileSelectorView

/**
 * Holder of a section row shown by a [ProfileSelectorView]; [listener] is what the row's clicks
 * are handed to, of the type the adapter that made the holder expects.
 */
class SectionViewHolder(
    val profileSelectorView: ProfileSelectorView,
    val listener: Any?,
) : RecyclerView.ViewHolder(profileSelectorView)
