/*
 * Converts AdData to and from any kotlinx.serialization format as a structure of sixteen indexed
 * elements. The descriptor, childSerializers, serialize and deserialize all rely on the same index
 * for each field, so they must change together when a field is added, removed or reordered.
 * Encoding writes elements in index order and leaves out title, isUnread and subProperties when
 * they hold their defaults. Decoding accepts elements in any order and throws if a required one
 * never arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.data.model

import java.util.Date
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serialization/Deserialization class for [AdData]
 */
@OptIn(InternalSerializationApi::class)
object AdDataSerializer : GeneratedSerializer<AdData> {

  /**
   * Formats such as JSON use the serial name and the element names as the encoded type and keys,
   * so renaming one changes what encoded data must carry.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor(
              "it.mivenia.android.ad.data.model.AdData",
              this,
              16
          ).apply {
            // Each addElement call's position is its element index, so id is 0 and subProperties
            // is 15. The count passed above must match the number of calls.
            addElement("id", isOptional = false)
            addElement("rty", isOptional = false)
            // An optional element may be absent from the input; when it is, deserialize gives
            // title "" and gives isUnread and subProperties null.
            addElement("title", isOptional = true)
            addElement("lastModified", isOptional = false)
            addElement("creationDate", isOptional = false)
            addElement("enabled", isOptional = false)
            addElement("isUnread", isOptional = true)
            addElement("analytics", isOptional = false)
            addElement("contract", isOptional = false)
            addElement("topology", isOptional = false)
            addElement("price", isOptional = false)
            addElement("geography", isOptional = false)
            addElement("badge", isOptional = false)
            addElement("media", isOptional = false)
            addElement("contacts", isOptional = false)
            addElement("subProperties", isOptional = true)
          }

  /**
   * Entries follow the descriptor's indices, so entry 4 is the serializer that serialize and
   * deserialize use for creationDate. Elements 6 and 15 are wrapped in nullable because their
   * values may be null.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(
          Int.serializer(),
          String.serializer(),
          String.serializer(),
          Long.serializer(),
          AdData.serializers[4],
          Boolean.serializer(),
          Boolean.serializer().nullable,
          AdData.serializers[7],
          ContractSerializer,
          TopologySerializer,
          PriceSerializer,
          AppProperty,
          AdDetailCompanion,
          Media.serializer(),
          ContactsDataSerializer,
          AdSubPropertiesSerializer.nullable
      )

  override fun serialize(encoder: Encoder, value: AdData) {
    // Every element is written on this composite encoder, between beginStructure and endStructure.
    val d = encoder.beginStructure(descriptor)
    d.encodeIntElement(descriptor, 0, value.id)
    // The value's type property goes under the element named rty.
    d.encodeStringElement(descriptor, 1, value.type)
    // An empty title is skipped unless the format asks for defaults. For example, a title of "" is
    // not written and comes back as "" when decoded.
    if (d.shouldEncodeElementDefault(descriptor, 2) || value.title != "") {
      d.encodeStringElement(descriptor, 2, value.title)
    }
    d.encodeLongElement(descriptor, 3, value.lastModified)
    d.encodeSerializableElement(descriptor, 4, AdData.serializers[4], value.creationDate)
    d.encodeBooleanElement(descriptor, 5, value.isEnabled)
    // isUnread and, below, subProperties are written only when non-null or when defaults are
    // requested.
    if (d.shouldEncodeElementDefault(descriptor, 6) || value.isUnread != null) {
      d.encodeNullableSerializableElement(descriptor, 6, Boolean.serializer().nullable, value.isUnread)
    }
    d.encodeSerializableElement(descriptor, 7, AdData.serializers[7], value.analytics)
    d.encodeSerializableElement(descriptor, 8, ContractSerializer, value.contract)
    d.encodeSerializableElement(descriptor, 9, TopologySerializer, value.topology)
    d.encodeSerializableElement(descriptor, 10, PriceSerializer, value.price)
    d.encodeSerializableElement(descriptor, 11, AppProperty, value.geography)
    d.encodeSerializableElement(descriptor, 12, AdDetailCompanion, value.badge)
    d.encodeSerializableElement(descriptor, 13, Media.serializer(), value.media)
    d.encodeSerializableElement(descriptor, 14, ContactsDataSerializer, value.contacts)
    if (d.shouldEncodeElementDefault(descriptor, 15) || value.subProperties != null) {
      d.encodeNullableSerializableElement(
          descriptor, 15, AdSubPropertiesSerializer.nullable, value.subProperties
      )
    }
    d.endStructure(descriptor)
  }

  /**
   * Each element is first read into a nullable local, so that after decoding the code can tell
   * whether the element arrived.
   */
  override fun deserialize(decoder: Decoder): AdData {
    var id: Int? = null
    var type: String? = null
    var title: String? = null
    var lastModified: Long? = null
    var creationDate: Date? = null
    var enabled: Boolean? = null
    var isUnread: Boolean? = null
    var analytics: Map<String, String>? = null
    var contract: Contract? = null
    var topology: Topology? = null
    var price: Price? = null
    var geography: AppPropertyType? = null
    var badge: BadgeData? = null
    var media: Media? = null
    var contacts: ContactsData? = null
    var subProperties: AdSubProperties? = null
    val d = decoder.beginStructure(descriptor)
    // A format that returns true promises every element in declaration order, so each one is read
    // once by its index. Such a format must supply all sixteen elements, including the optional
    // ones.
    if (d.decodeSequentially()) {
      // All elements come in declaration order, without indices
      id = d.decodeIntElement(descriptor, 0)
      type = d.decodeStringElement(descriptor, 1)
      title = d.decodeStringElement(descriptor, 2)
      lastModified = d.decodeLongElement(descriptor, 3)
      creationDate = d.decodeSerializableElement(descriptor, 4,
          AdData.serializers[4]) as Date
      enabled = d.decodeBooleanElement(descriptor, 5)
      isUnread = d.decodeNullableSerializableElement(
          descriptor, 6, Boolean.serializer().nullable
      )
      analytics = d.decodeSerializableElement(descriptor, 7,
          AdData.serializers[7]) as Map<String, String>
      contract = d.decodeSerializableElement(descriptor, 8,
          ContractSerializer) as Contract
      topology = d.decodeSerializableElement(descriptor, 9,
          TopologySerializer) as Topology
      price = d.decodeSerializableElement(descriptor, 10, PriceSerializer) as Price
      geography = d.decodeSerializableElement(descriptor, 11,
          AppProperty) as AppPropertyType
      badge = d.decodeSerializableElement(descriptor, 12,
          AdDetailCompanion) as BadgeData
      media = d.decodeSerializableElement(descriptor, 13, Media.serializer()) as Media
      contacts = d.decodeSerializableElement(descriptor, 14,
          ContactsDataSerializer) as ContactsData
      subProperties = d.decodeNullableSerializableElement(descriptor, 15,
          AdSubPropertiesSerializer.nullable)
    } else {
      // Otherwise the decoder names the next element each time, and the loop runs until it reports
      // that none remain.
      loop@ while (true) {
        when (val elem = d.decodeElementIndex(descriptor)) {
          -1 -> break@loop
          0 -> id = d.decodeIntElement(descriptor, 0)
          1 -> type = d.decodeStringElement(descriptor, 1)
          2 -> title = d.decodeStringElement(descriptor, 2)
          3 -> lastModified = d.decodeLongElement(descriptor, 3)
          // For object-valued elements, the value read so far is passed in. If such an element
          // appears twice, its serializer may build on the earlier value, while a repeated
          // primitive such as id is simply overwritten.
          4 ->
            creationDate = d.decodeSerializableElement(descriptor, 4,
                AdData.serializers[4], creationDate) as Date
          5 -> enabled = d.decodeBooleanElement(descriptor, 5)
          6 -> isUnread = d.decodeNullableSerializableElement(
              descriptor, 6, Boolean.serializer().nullable, isUnread
          )
          7 ->
            analytics = d.decodeSerializableElement(descriptor, 7,
                AdData.serializers[7], analytics) as Map<String, String>
          8 ->
            contract = d.decodeSerializableElement(descriptor, 8,
                ContractSerializer, contract) as Contract
          9 ->
            topology = d.decodeSerializableElement(descriptor, 9,
                TopologySerializer, topology) as Topology
          10 -> price = d.decodeSerializableElement(descriptor, 10, PriceSerializer, price) as Price
          11 ->
            geography = d.decodeSerializableElement(descriptor, 11,
                AppProperty, geography) as AppPropertyType
          12 ->
            badge = d.decodeSerializableElement(descriptor, 12,
                AdDetailCompanion, badge) as BadgeData
          13 -> media = d.decodeSerializableElement(descriptor, 13, Media.serializer(), media) as Media
          14 ->
            contacts = d.decodeSerializableElement(descriptor, 14,
                ContactsDataSerializer, contacts) as ContactsData
          15 -> subProperties = d.decodeNullableSerializableElement(descriptor, 15,
              AdSubPropertiesSerializer.nullable, subProperties)
          else -> throw UnknownFieldException(elem)
        }
      }
    }
    d.endStructure(descriptor)
    // Optional elements fall back to "" or null here. A missing required element makes its !!
    // throw NullPointerException, so input without price decodes every element but fails at this
    // point.
    return AdData(
        id = id!!, rty = type!!, title = title ?:
        "", lastModified = lastModified!!, creationDate = creationDate!!, isEnabled = enabled!!,
        isUnread = isUnread, analytics = analytics!!, contract = contract!!, topology = topology!!, price
        =
        price!!, geography = geography!!, badge = badge!!, media = media!!, contacts =
    contacts!!, subProperties = subProperties
    )
  }

  /**
   * AdData has no type parameters, so this array is empty.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

}
