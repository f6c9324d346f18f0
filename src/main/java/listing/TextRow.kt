package listing

/** A row of text: a [title] and, when there is one, a [subtitle] below it. */
data class TextRow(val title: String?, val subtitle: String?)
