package app.data

/** Holds the [source] that a repository reads its items from. */
class SourceHolder(val source: Any?)
