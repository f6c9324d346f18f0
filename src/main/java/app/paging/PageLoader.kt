package app.paging

/**
 * Loads the pages of the list [key] one after another through [load], from [initialPage] on;
 * [items] are the ones the list held before, and each page loaded is added to them.
 */
class PageLoader(
    private val load: suspend (String, Int) -> Map<String, Any>,
    private val key: String,
    initialPage: Int,
    items: List<Any>,
) {
    private var nextPage = initialPage

    /** The items loaded so far, in order. */
    val items: MutableList<Any> = ArrayList(items)

    /** Loads the next page and returns its items by id. */
    suspend fun loadNextPage(): Map<String, Any> {
        val page = load(key, nextPage)
        nextPage++
        items.addAll(page.values)
        return page
    }
}
