// PluginGeneratedSerialDescriptor and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Reads and writes AdInfo as a structure of twelve elements. deserialize decodes them one by one
 * into locals and builds AdInfo itself. serialize hands the whole value to AdInfo.serializer().
 */
@Suppress("DuplicatedCode")
/** Generated serializer for type [AdInfo]. */
public object AdInfoSerializer : GeneratedSerializer<AdInfo> {
  /**
   * The element count 12 must equal the number of addElement calls below, and each call's position
   * fixes the index that childSerializers and deserialize use. The boolean argument marks an
   * element as optional; id, price, title and isActive are the only ones added as required.
   */
  private val serialDescriptor = PluginGeneratedSerialDescriptor("it.mivenia.android.messaging.data.model.AdInfo", this,
      12).apply {
    addElement("id", false)
    addElement("rty", true)
    addElement("price", false)
    addElement("title", false)
    addElement("subtitle", true)
    addElement("city", true)
    addElement("address", true)
    addElement("link", true)
    addElement("imageUrl", true)
    addElement("isActive", false)
    addElement("brokerageId", true)
    addElement("analytics", true)
  }

  override val descriptor: SerialDescriptor
    get() = serialDescriptor

  override fun childSerializers(): Array<KSerializer<*>> {
    // Entries are positional and match the serializer each index is read with in deserialize:
    // index 1 is the nullable string for rty, index 9 the plain Boolean for isActive and index 11
    // the nullable Analytics serializer.
    val serializers : Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer.nullable,
        StringSerializer, StringSerializer, StringSerializer.nullable,
        StringSerializer.nullable, StringSerializer.nullable,
        StringSerializer.nullable, StringSerializer.nullable,
        BooleanSerializer, StringSerializer.nullable,
        Analytics.serializer().nullable)
    return serializers
  }

  /**
   * Returns no serializers because this serializer takes no type arguments.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun deserialize(decoder: Decoder): AdInfo {
    val compositeDecoder = decoder.beginStructure(descriptor)
    // Bit n of flags records that element n was read, so bit 0 is id, bit 9 (0x200) is isActive
    // and bit 11 (0x800) is analytics.
    var flags = 0
    // Every local starts null (isActive starts false), and all are passed positionally to the
    // constructor, so an optional element missing from the input reaches AdInfo as null.
    var local_id: String? = null
    var local_rty: String? = null
    var local_price: String? = null
    var local_title: String? = null
    var local_subtitle: String? = null
    var local_city: String? = null
    var local_address: String? = null
    var local_link: String? = null
    var local_imageUrl: String? = null
    var local_isActive = false
    var local_brokerageId: String? = null
    var local_analytics: Analytics? = null
    // When the decoder reports sequential decoding, it supplies all twelve elements in index
    // order. Every flag bit is then set at once (0xFFF), and each element is read exactly once
    // with its still-null local as the previous value.
    if (compositeDecoder.decodeSequentially()) {
      flags = 0x00000FFF
      local_id = compositeDecoder.decodeStringElement(descriptor, 0)
      local_rty = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer,
          local_rty)
      local_price = compositeDecoder.decodeStringElement(descriptor, 2)
      local_title = compositeDecoder.decodeStringElement(descriptor, 3)
      local_subtitle = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer,
          local_subtitle)
      local_city = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer,
          local_city)
      local_address = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer,
          local_address)
      local_link = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, StringSerializer,
          local_link)
      local_imageUrl = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, StringSerializer,
          local_imageUrl)
      local_isActive = compositeDecoder.decodeBooleanElement(descriptor, 9)
      local_brokerageId = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer,
          local_brokerageId)
      local_analytics = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, Analytics.serializer(),
          local_analytics)
    } else {
      // Otherwise elements arrive in whatever order the decoder yields them, and each index stores
      // its value and sets its bit. A repeated index overwrites the earlier value, which is passed
      // in as previousValue. DECODE_DONE ends the loop, and an index outside 0 to 11 throws
      // UnknownFieldException.
      loop@while (true) {
        when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> break@loop

            0 -> {
              local_id = compositeDecoder.decodeStringElement(descriptor, 0)
              flags = flags or 0x00000001
            }
            1 -> {
              local_rty = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer,
              local_rty)
              flags = flags or 0x00000002
            }
            2 -> {
              local_price = compositeDecoder.decodeStringElement(descriptor, 2)
              flags = flags or 0x00000004
            }
            3 -> {
              local_title = compositeDecoder.decodeStringElement(descriptor, 3)
              flags = flags or 0x00000008
            }
            4 -> {
              local_subtitle = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer,
              local_subtitle)
              flags = flags or 0x00000010
            }
            5 -> {
              local_city = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer,
              local_city)
              flags = flags or 0x00000020
            }
            6 -> {
              local_address = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer,
              local_address)
              flags = flags or 0x00000040
            }
            7 -> {
              local_link = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, StringSerializer,
              local_link)
              flags = flags or 0x00000080
            }
            8 -> {
              local_imageUrl = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, StringSerializer,
              local_imageUrl)
              flags = flags or 0x00000100
            }
            9 -> {
              local_isActive = compositeDecoder.decodeBooleanElement(descriptor, 9)
              flags = flags or 0x00000200
            }
            10 -> {
              local_brokerageId = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer,
              local_brokerageId)
              flags = flags or 0x00000400
            }
            11 -> {
              local_analytics = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, Analytics.serializer(),
              local_analytics)
              flags = flags or 0x00000800
            }
            else -> throw kotlinx.serialization.UnknownFieldException(index)
          }
      }
    }
    // The mask 525 is 0x20D, the bits for id (1), price (4), title (8) and isActive (512). If
    // title is absent, flags and 525 gives 517 and the check below throws.
    compositeDecoder.endStructure(descriptor)
    // A required element missing from the input fails here; absent optional ones keep their
    // defaults.
    if ((flags and 525) != 525) throwMissingFieldException(flags, 525, descriptor)
    // The !! on id, price and title cannot throw here, because each required bit is set only right
    // after its non-null string is stored, and the check above has passed.
    return AdInfo(
        local_id!!,
        local_rty,
        local_price!!,
        local_title!!,
        local_subtitle,
        local_city,
        local_address,
        local_link,
        local_imageUrl,
        local_isActive,
        local_brokerageId,
        local_analytics,
    )
  }

  /**
   * Encoding bypasses the element-by-element logic above, so editing deserialize here does not
   * change how AdInfo is written.
   */
  override fun serialize(encoder: Encoder, value: AdInfo): Unit {
    // The class's own serializer writes the same elements under the same descriptor.
    AdInfo.serializer().serialize(encoder, value)
  }
}
