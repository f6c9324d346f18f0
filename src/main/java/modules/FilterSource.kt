package modules

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/** The serializers that the app registers beside the built-in ones. */
object FilterSource {

    /** The module of the registered serializers: the built-in ones are found without any. */
    @JvmField
    val all: SerializersModule = EmptySerializersModule()
}
