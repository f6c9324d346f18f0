package properties

/** The key of a property of type [T], by its [name]. */
class PropertyKey<T>(val name: String)
