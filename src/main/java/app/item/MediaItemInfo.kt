/*
 * Adds a derived title and page number to item fields.
 */
package app.item

interface MediaItemInfo{

    val position: Int?

    val type: String?

    val name: String?

    val title:String? get()=name?.let {
        when (type?.lowercase()) {
            "nc" -> "p-$name"
            else -> name
        }
    }

    /**
     * Positions 0–24 give page 1, and 25 gives page 2.
     */
    val pageNumber:Int? get() = position?.let { it / 25 + 1 }

}
