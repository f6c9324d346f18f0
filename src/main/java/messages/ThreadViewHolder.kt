package messages

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import homepage.SearchRowBinding

/**
 * Row of a messaging thread.
 */
class ThreadViewHolder(val binding: SearchRowBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Opacity of the row of an inactive thread: the theme's disabled alpha.
     */
    val avatarHelper: Lazy<Float> = lazy {
        val value = TypedValue()
        itemView.context.theme.resolveAttribute(android.R.attr.disabledAlpha, value, true)
        value.float
    }

    /**
     * Size of the icons drawn inside the row's text: the size of that text.
     */
    val iconSizePx: Int
        get() = binding.titleView.textSize.toInt()
}
