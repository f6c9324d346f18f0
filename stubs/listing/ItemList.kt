// Stands for a library's list popup adapter (minified in the code): its [items], the listener told of
// a click on one, and the listener of a selected position.
package listing

import models.ListEntry

/** Told that the item at a position was clicked. */
fun interface ItemClickListener {

    fun onItemClick(position: Int, item: ListEntry)
}

/** Told that the item at [position] was selected. */
interface ItemSelectionListener {

    fun onItemSelected(position: Int)
}

/** The items of a list and the listener of their clicks. */
class ItemListAdapter(@JvmField val items: List<ListEntry>, @JvmField val clickListener: ItemClickListener?)
