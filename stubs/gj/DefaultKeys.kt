package gj

import kotlin.reflect.KType

/**
 * Stands for kotlinx.serialization's KTypeWrapper (internal to the library): a key of the
 * serializer cache that compares types by classifier, arguments and nullability.
 */
class DefaultKeys(private val type: KType) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultKeys) return false
        return type.classifier == other.type.classifier &&
            type.arguments == other.type.arguments &&
            type.isMarkedNullable == other.type.isMarkedNullable
    }

    override fun hashCode(): Int = type.hashCode()
}
