/*
 * Raises the error of a polymorphic lookup that found no serializer for the data's subclass.
 */
package app.serialization2.internal

import kotlinx.serialization.SerializationException
import kotlin.reflect.KClass

object PluginHelpers {

    /** Throws the SerializationException for a subclass that is not registered under [baseClass]. */
    @JvmStatic
    fun throwSubtypeNotRegistered(subClassName: String?, baseClass: KClass<*>): Nothing {
        val scope = "in the polymorphic scope of '${baseClass.simpleName}'"
        // A null name means the data held no class discriminator, so the message says that instead
        // of naming a subclass.
        throw SerializationException(
            if (subClassName == null) {
                "Class discriminator was missing and no default serializers were registered $scope."
            } else {
                "Serializer for subclass '$subClassName' is not found $scope."
            }
        )
    }
}
