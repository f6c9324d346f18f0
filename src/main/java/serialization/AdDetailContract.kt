package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The serializer of [SerializerHolder]: a holder keeps no state, so it is written as an empty object. */
object AdDetailContract : KSerializer<SerializerHolder> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("serialization.SerializerHolder")

    override fun serialize(encoder: Encoder, value: SerializerHolder) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SerializerHolder {
        decoder.beginStructure(descriptor).endStructure(descriptor)
        return SerializerHolder()
    }
}
