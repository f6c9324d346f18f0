package enums

import app.search.ui.SearchActionFunction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stands for kotlinx.serialization's serializer of an enum (EnumSerializer, internal to the
 * library): a constant is written as its index among [values]. Its descriptor is
 * [overriddenDescriptor] when given, else one built from the constants' names.
 */
class EnumValuesSerializer(
    serialName: String,
    @JvmField val values: Array<out Enum<*>>,
    @JvmField val overriddenDescriptor: SerialDescriptor?,
) : KSerializer<Enum<*>> {

    override val descriptor: SerialDescriptor by lazy {
        SearchActionFunction(9, this, serialName).invoke() as SerialDescriptor
    }

    override fun serialize(encoder: Encoder, value: Enum<*>) {
        val index = values.indexOf(value)
        if (index == -1) {
            throw SerializationException("$value is not a valid enum ${descriptor.serialName}")
        }
        encoder.encodeEnum(descriptor, index)
    }

    override fun deserialize(decoder: Decoder): Enum<*> {
        val index = decoder.decodeEnum(descriptor)
        if (index !in values.indices) {
            throw SerializationException("$index is not among valid ${descriptor.serialName} enum values")
        }
        return values[index]
    }
}
