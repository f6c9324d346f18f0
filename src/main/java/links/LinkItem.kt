package links

/** A link button of an ad's detail: its [title] and the address it opens. */
data class LinkItem(val title: String, val link: String)
