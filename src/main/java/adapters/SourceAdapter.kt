package adapters

/** Hands a [source] of the app (its settings, its tracker) to the components built on it. */
class SourceAdapter(@JvmField val source: Any?)
