package app.messaging2

/**
 * The order the messaging service sorts threads in, with the [value] its query takes.
 */
enum class SortOrder(val value: String) {
    // The converter of the API reads the order by its position: DESC first, ASC second.
    DESC("desc"),
    ASC("asc");

    companion object {
        /** The text [order] is sent as in a query. */
        @JvmStatic
        fun getContractValue(order: SortOrder): String = order.value
    }
}

/** The sort order of a query, as the messaging API and its converter name it. */
typealias AdDetailContract = SortOrder
