package app.menu

import androidx.recyclerview.widget.DiffUtil
import app.menu.items.MenuItem2

/**
 * Rows of the profile menu: a row stays the same item while its kind does (saved ads, messages,
 * ...), and it is redrawn when its content, such as a count, changes.
 */
object SectionDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as MenuItem2).javaClass == (newItem as MenuItem2).javaClass

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as MenuItem2) == (newItem as MenuItem2)
}
