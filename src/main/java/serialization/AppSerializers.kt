package serialization

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/** The serializers that the app adds to kotlinx.serialization's own. */
object AppSerializers {

    /** The app's models carry their own serializers, so the module adds none. */
    @JvmField
    val module: SerializersModule = EmptySerializersModule()
}
