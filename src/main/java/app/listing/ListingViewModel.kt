package app.listing

import app.listing.source.ListingEntry

/**
 * A screen listing entries; [itemMapper] turns each entry into the item shown for it.
 */
interface ListingViewModel {
    val itemMapper: ItemMapper

    /** Maps the entry at [index] to its item, or to null when the entry is not shown. */
    fun interface ItemMapper {
        fun map(index: Int, entry: ListingEntry): Any?
    }
}
