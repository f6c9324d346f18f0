package adref

/** An ad suggested to the user: its [id] and its [index] in the list of suggestions. */
data class AdReference(val id: String, val index: Int)
