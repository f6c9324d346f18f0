// PluginGeneratedSerialDescriptor and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package it.mivenia.android.messaging.data.model

/** Generated serializer for type [SendMessageThread]. */
public object SendMessageThreadSerializer : kotlinx.serialization.internal.GeneratedSerializer<SendMessageThread> {
      /**
       * Declares three required elements: id as a string at index 0, and createdAt and updatedAt
       * as longs at indices 1 and 2.
       */
      private val serialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("it.mivenia.android.messaging.data.model.SendMessageThread", this, 3).apply {
    addElement("id", false)
    addElement("createdAt", false)
    addElement("updatedAt", false)
  }

      override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor
    get() = serialDescriptor

      /**
       * Positional and matched to the decode calls: StringSerializer for index 0 and
       * LongSerializer for indices 1 and 2.
       */
      override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
    arrayOf(kotlinx.serialization.internal.StringSerializer,kotlinx.serialization.internal.LongSerializer,kotlinx.serialization.internal.LongSerializer)

      override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
    emptyArray()

      override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SendMessageThread {
    val compositeDecoder = decoder.beginStructure(descriptor)
    var flags = 0
    var local_id: String? = null
    // The timestamps start at 0L, but that value never reaches the constructor. A missing
    // timestamp leaves its bit unset, and the mask check throws first.
    var local_createdAt = 0L
    var local_updatedAt = 0L
    // Sequential mode reads all three elements in index order and sets flags to 7 directly.
    if (compositeDecoder.decodeSequentially()) {
      flags = 0x00000007
      local_id = compositeDecoder.decodeStringElement(descriptor, 0)
      local_createdAt = compositeDecoder.decodeLongElement(descriptor, 1)
      local_updatedAt = compositeDecoder.decodeLongElement(descriptor, 2)
    } else {
      // Elements may arrive in any order, and a repeated index overwrites the earlier value. An
      // index outside 0 to 2 throws UnknownFieldException.
      loop@while (true) {
        when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
            kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> break@loop

            0 -> {
              local_id = compositeDecoder.decodeStringElement(descriptor, 0)
              flags = flags or 0x00000001
            }
            1 -> {
              local_createdAt = compositeDecoder.decodeLongElement(descriptor, 1)
              flags = flags or 0x00000002
            }
            2 -> {
              local_updatedAt = compositeDecoder.decodeLongElement(descriptor, 2)
              flags = flags or 0x00000004
            }
            else -> throw kotlinx.serialization.UnknownFieldException(index)
          }
      }
    }
    // Mask 7 needs bits 1, 2 and 4. Input with id and createdAt but no updatedAt gives flags 3;
    // since 3 and 7 is 3, decoding fails.
    compositeDecoder.endStructure(descriptor)
    // A required element missing from the input fails here; absent optional ones keep their
    // defaults.
    if ((flags and 7) != 7) kotlinx.serialization.internal.throwMissingFieldException(flags, 7, descriptor)
    return SendMessageThread(local_id!!, local_createdAt, local_updatedAt)
  }

      /**
       * Only deserialize in this object shapes decoding; encoding follows SendMessageThread's own
       * class serializer.
       */
      override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SendMessageThread):
      Unit {
    // The class's own serializer writes the same elements under the same descriptor.
    SendMessageThread.serializer().serialize(encoder, value)
  }

     }
