package messages

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import homepage.SearchRowBinding

/**
 * Row of a messaging thread.
 */
class ThreadViewHolder(rowBinding: SearchRowBinding) : RecyclerView.ViewHolder(rowBinding.root) {

    /** The views of the row, with their own types. */
    val binding = ThreadRowViews(rowBinding)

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

/**
 * The views of a thread's row (item_messaging_thread, [SearchRowBinding] of kind 1) under the
 * binding's names: [titleView] the ad's description, [iconView] the group of the ad's views,
 * [actionView] the ad's image, [separator] its price, [extra] the last message and [badge] the
 * sender.
 */
class ThreadRowViews(binding: SearchRowBinding) {
    val titleView: TextView = binding.titleView
    val iconView: View = binding.iconView
    val actionView: ImageView = binding.actionView as ImageView
    val separator: TextView = binding.separator as TextView
    val extra: TextView = binding.extra as TextView
    val badge: TextView = binding.badge as TextView
}
