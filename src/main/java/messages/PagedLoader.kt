package messages

/** Loads the message threads page by page through [loadPage], which fetches one page. */
class PagedLoader(@JvmField val loadPage: Function<*>)
