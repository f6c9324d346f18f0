// PluginGeneratedSerialDescriptor and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package it.mivenia.android.messaging.data.model

/** Generated serializer for type [ThreadRef]. */
public object ThreadRefSerializer : kotlinx.serialization.internal.GeneratedSerializer<ThreadRef> {
      /**
       * Declares a single required element, id, at index 0; the descriptor count of 1 matches the
       * one addElement call.
       */
      private val serialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("it.mivenia.android.messaging.data.model.ThreadRef", this, 1).apply {
    addElement("id", false)
  }

      override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor
    get() = serialDescriptor

      /**
       * A single StringSerializer, matching the decodeStringElement call for index 0.
       */
      override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
    arrayOf(kotlinx.serialization.internal.StringSerializer)

      override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
    emptyArray()

      override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ThreadRef {
    val compositeDecoder = decoder.beginStructure(descriptor)
    var flags = 0
    var local_id: String? = null
    // Sequential mode reads id directly and sets flags to 1 without looping.
    if (compositeDecoder.decodeSequentially()) {
      flags = 0x00000001
      local_id = compositeDecoder.decodeStringElement(descriptor, 0)
    } else {
      // In the loop, a repeated id overwrites the earlier one, and any index other than 0 or
      // DECODE_DONE throws UnknownFieldException.
      loop@while (true) {
        when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
            kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> break@loop

            0 -> {
              local_id = compositeDecoder.decodeStringElement(descriptor, 0)
              flags = flags or 0x00000001
            }
            else -> throw kotlinx.serialization.UnknownFieldException(index)
          }
      }
    }
    // Mask 1 checks the id bit. Input with no id leaves flags at 0; since 0 and 1 is 0, decoding
    // throws before ThreadRef is built. Once the check passes, the !! on id cannot fail.
    compositeDecoder.endStructure(descriptor)
    // A required element missing from the input fails here; absent optional ones keep their
    // defaults.
    if ((flags and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(flags, 1, descriptor)
    return ThreadRef(local_id!!)
  }

      /**
       * Writing is delegated to ThreadRef.serializer() rather than done by this object.
       */
      override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: ThreadRef): Unit {
    // The class's own serializer writes the same elements under the same descriptor.
    ThreadRef.serializer().serialize(encoder, value)
  }

     }
