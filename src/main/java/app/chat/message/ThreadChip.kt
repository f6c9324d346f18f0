package app.chat.message

import android.content.Context
import com.google.android.material.chip.Chip
import it.mivenia.android.R

/**
 * The chip of one kind of file attached to the message being written: its icon, how many files of
 * the kind there are, and a close icon that takes them off. Tagged with the kind, so the chip
 * group finds it again.
 */
class ThreadChip(context: Context) : Chip(context) {

    init {
        isCloseIconVisible = true
    }

    /** Shows [count] files of the kind [kind] (101 images, 102 videos, any other files). */
    fun bind(kind: Int, count: Int) {
        tag = kind
        text = count.toString()
        setChipIconResource(
            when (kind) {
                101 -> R.drawable.ic_media_photos
                102 -> R.drawable.ic_media_videos
                else -> R.drawable.ic_attachment
            }
        )
    }
}
