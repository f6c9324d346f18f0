package app.serialization2

/**
 * The annotations of a serializable class, which its serial descriptor is built with.
 */
class EnumDescriptorHolder(val annotations: List<Annotation>)
