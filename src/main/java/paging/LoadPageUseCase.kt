package paging

/** Loads one page of a paged list: the items of page [page] of the list [key], by their ids. */
fun interface LoadPageUseCase {
    suspend operator fun invoke(key: String, page: Int): Map<String, Any>
}
