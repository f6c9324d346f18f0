package app.blacklist

/**
 * Which list of a search request an ad goes to: the ads to leave out of the results
 * ([BlacklistFilter]) or the ones to keep in them ([WhitelistFilter]).
 */
sealed class ListFilter(private val value: String) {

    /** The name of the list. */
    fun getValue(): String = value
}

/** The ads that the results leave out. */
object BlacklistFilter : ListFilter("blacklist")

/** The ads that the results keep. */
object WhitelistFilter : ListFilter("whitelist")
