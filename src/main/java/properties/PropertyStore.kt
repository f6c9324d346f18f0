package properties

/** The values of properties, by their keys. */
class PropertyStore {

    val propertyValues: MutableMap<PropertyKey<*>, Any?> = LinkedHashMap()
}
