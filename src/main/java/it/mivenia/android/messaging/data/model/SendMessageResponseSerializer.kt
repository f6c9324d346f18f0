// PluginGeneratedSerialDescriptor and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package it.mivenia.android.messaging.data.model

/** Generated serializer for type [SendMessageResponse]. */
public object SendMessageResponseSerializer : kotlinx.serialization.internal.GeneratedSerializer<SendMessageResponse> {
      /**
       * Declares two required elements, message at index 0 and thread at index 1; the count 2 must
       * match the addElement calls.
       */
      private val serialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("it.mivenia.android.messaging.data.model.SendMessageResponse", this, 2).apply {
    addElement("message", false)
    addElement("thread", false)
  }

      override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor
    get() = serialDescriptor

      /**
       * Index 0 uses Message's own class serializer and index 1 uses SendMessageThreadSerializer,
       * the same pair that deserialize reads with.
       */
      override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
    arrayOf(Message.serializer(),SendMessageThreadSerializer)

      override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
    emptyArray()

      override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SendMessageResponse {
    val compositeDecoder = decoder.beginStructure(descriptor)
    var flags = 0
    var local_message: Message? = null
    var local_thread: SendMessageThread? = null
    // In sequential mode both elements come in order, so flags becomes 3 at once and each element
    // is decoded with null as its previous value.
    if (compositeDecoder.decodeSequentially()) {
      flags = 0x00000003
      local_message = compositeDecoder.decodeSerializableElement(descriptor, 0, Message.serializer(),
          null)
      local_thread = compositeDecoder.decodeSerializableElement(descriptor, 1,
          SendMessageThreadSerializer, null)
    } else {
      // In the loop, a repeated key is decoded again with the earlier object passed as
      // previousValue, and its bit stays set. Any index other than 0, 1 or DECODE_DONE throws
      // UnknownFieldException.
      loop@while (true) {
        when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
            kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> break@loop

            0 -> {
              local_message = compositeDecoder.decodeSerializableElement(descriptor, 0,
              Message.serializer(), local_message)
              flags = flags or 0x00000001
            }
            1 -> {
              local_thread = compositeDecoder.decodeSerializableElement(descriptor, 1,
              SendMessageThreadSerializer, local_thread)
              flags = flags or 0x00000002
            }
            else -> throw kotlinx.serialization.UnknownFieldException(index)
          }
      }
    }
    // Mask 3 requires both bits. A response carrying only message leaves flags at 1; since 1 and 3
    // is 1, the check throws before the constructor runs.
    compositeDecoder.endStructure(descriptor)
    // A required element missing from the input fails here; absent optional ones keep their
    // defaults.
    if ((flags and 3) != 3) kotlinx.serialization.internal.throwMissingFieldException(flags, 3, descriptor)
    return SendMessageResponse(local_message!!, local_thread!!)
  }

      /**
       * Encoding goes through SendMessageResponse.serializer() rather than this object, so edits
       * to deserialize do not change the written form.
       */
      override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SendMessageResponse): Unit {
    // The class's own serializer writes the same elements under the same descriptor.
    SendMessageResponse.serializer().serialize(encoder, value)
  }

     }
