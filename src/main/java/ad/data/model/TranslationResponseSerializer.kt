/*
 * Serializes TranslationResponse by hand, following the shape of plugin-generated code, with two
 * nullable, optional strings: lang and description. deserialize records in a bit mask which
 * elements it read, and passes the mask to TranslationResponse's constructor along with the
 * values. serialize writes an element only when it is non-null or when the format asks for
 * defaults. The file-wide suppression allows references that the compiler would otherwise reject
 * as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object TranslationResponseSerializer : GeneratedSerializer<TranslationResponse> {
    /**
     * The third argument is the element count. Each addElement call must come in index order,
     * because index 0 is lang and index 1 is description.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("it.mivenia.android.ad.data.model.TranslationResponse", this, 2).apply {
            // The true flag marks the element as optional, so input that lacks it still decodes.
            addElement("lang", true)
            addElement("description", true)
        }

    /**
     * The entries must line up with the descriptor's element indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
            String.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): TranslationResponse =
        decoder.decodeStructure(descriptor) {
            // Bit 1 means lang was read and bit 2 means description was read. For example, input
            // holding only description ends with a mask of 2.
            var bitMask0 = 0

            var lang: String? = null
            var description: String? = null

            // Formats that guarantee every element in order take this path and read both elements
            // without asking for indices.
            if (decodeSequentially()) {
                lang = decodeNullableSerializableElement(descriptor, 0, String.serializer(), lang)
                bitMask0 = bitMask0 or 1
                description = decodeNullableSerializableElement(descriptor, 1, String.serializer(), description)
                bitMask0 = bitMask0 or 2
            } else {
                // Elements can arrive in any order and can repeat, in which case the later value
                // wins. The loop ends at DECODE_DONE, and any index other than 0 or 1 throws
                // UnknownFieldException.
                mainLoop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@mainLoop
                        0 -> {
                            lang = decodeNullableSerializableElement(descriptor, 0, String.serializer(), lang)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            description = decodeNullableSerializableElement(descriptor, 1, String.serializer(), description)
                            bitMask0 = bitMask0 or 2
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // The mask tells the constructor which fields never appeared, so it can treat them as
            // absent rather than as explicit values.
            TranslationResponse(bitMask0, lang, description)
        }

    override fun serialize(encoder: Encoder, value: TranslationResponse) =
        encoder.encodeStructure(descriptor) {
            // A null lang is omitted entirely unless the format forces defaults.
            if (shouldEncodeElementDefault(descriptor, 0) || value.lang != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.lang)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.description != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.description)
            }
        }

    /**
     * TranslationResponse has no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
