package reflect

/** The type of a value to read or write, with its Kotlin type when known. */
typealias TypeDescriptor = io.ktor.util.reflect.TypeInfo
