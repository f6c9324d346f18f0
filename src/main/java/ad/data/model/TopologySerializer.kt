/*
 * Converts Topology to and from a 19-element structure for kotlinx.serialization, delegating the
 * nested typology, category and surface values to their own serializers. The descriptor,
 * childSerializers, deserialize and serialize all share one element order, so indices 0 to 18 mean
 * the same field everywhere and must be changed together. Decoding fills one local per element and
 * tracks which indices it has seen in a bitmask. It then requires typology, category and isLuxury
 * before building the object. Encoding always writes the three required elements and writes each
 * optional one only when it is non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object TopologySerializer : GeneratedSerializer<Topology> {
    /**
     * Element order here defines the indices used by every method below; isOptional marks the 16
     * nullable fields that may be absent from input.
     */
    override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("it.mivenia.android.ad.data.model.Topology") {
                element("typology", TypologySerializer.descriptor)
                element("category", CategorySerializer.descriptor)
                // rooms, bathrooms and floor are nullable Strings, so an absent element and an
                // explicit null decode to the same value.
                element("rooms", String.serializer().nullable.descriptor, isOptional = true)
                element("bathrooms", String.serializer().nullable.descriptor, isOptional = true)
                element("floor", String.serializer().nullable.descriptor, isOptional = true)
                element("surface", SurfaceSerializer.nullable.descriptor, isOptional = true)
                // isLuxury is a plain Boolean and not optional, so decoding fails when it is
                // missing even though its local starts as false.
                element("isLuxury", Boolean.serializer().descriptor)
                // Serialized keys differ from the property names for the has-prefixed fields: the
                // keys are lift, balcony, terrace, furnished and cellar.
                element("lift", Boolean.serializer().nullable.descriptor, isOptional = true)
                element("income", String.serializer().nullable.descriptor, isOptional = true)
                element("wall", String.serializer().nullable.descriptor, isOptional = true)
                element("offices", Int.serializer().nullable.descriptor, isOptional = true)
                element("meetingRooms", Int.serializer().nullable.descriptor, isOptional = true)
                element("seats", Int.serializer().nullable.descriptor, isOptional = true)
                element("flexSeats", Int.serializer().nullable.descriptor, isOptional = true)
                element("bedrooms", String.serializer().nullable.descriptor, isOptional = true)
                element("balcony", Boolean.serializer().nullable.descriptor, isOptional = true)
                element("terrace", Boolean.serializer().nullable.descriptor, isOptional = true)
                element("furnished", Boolean.serializer().nullable.descriptor, isOptional = true)
                element("cellar", Boolean.serializer().nullable.descriptor, isOptional = true)
            }
    /**
     * Must list one serializer per descriptor element in the same order, with nullable wrappers
     * exactly where the descriptor has nullable elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return kotlin.arrayOf(TypologySerializer,
                CategorySerializer,
                String.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                SurfaceSerializer.nullable,
                Boolean.serializer(),
                Boolean.serializer().nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                Int.serializer().nullable,
                Int.serializer().nullable,
                Int.serializer().nullable,
                Int.serializer().nullable,
                String.serializer().nullable,
                Boolean.serializer().nullable,
                Boolean.serializer().nullable,
                Boolean.serializer().nullable,
                Boolean.serializer().nullable)
    }
    override fun deserialize(decoder: Decoder): Topology {
        val s = descriptor
        val input = decoder.beginStructure(s)
        // Each local starts as null, so any optional element the input never supplies ends up as
        // null in the returned Topology.
        var typology: Typology? = null

        var category: Category? = null

        var rooms: String? = null

        var bathrooms: String? = null

        var floor: String? = null

        var surface: Surface? = null

        // This local is non-null because its element is read with decodeBooleanElement, unlike the
        // nullable has-prefixed flags.
        var isLuxury = false

        var hasLift: Boolean? = null

        var income: String? = null

        var wall: String? = null

        var offices: Int? = null

        var meetingRooms: Int? = null

        var seats: Int? = null

        var flexSeats: Int? = null

        var bedrooms: String? = null

        var hasBalcony: Boolean? = null

        var hasTerrace: Boolean? = null

        var hasFurnished: Boolean? = null

        var hasCellar: Boolean? = null

        // Bit n set means element n was read; only bits 0, 1 and 6 are checked afterwards.
        var index = 0
        // In sequential mode the format supplies all 19 elements in order, so every field is read
        // once and the mask becomes all 19 bits, 2^19 - 1 = 524287.
        if (input.decodeSequentially()) {
            // The current local is passed as the previous value; in sequential mode it is still
            // null at this point.
            typology = input.decodeSerializableElement(s, 0, TypologySerializer, typology)
            category = input.decodeSerializableElement(s, 1, CategorySerializer, category)
            rooms = input.decodeNullableSerializableElement(s, 2, String.serializer(), rooms)
            bathrooms = input.decodeNullableSerializableElement(s, 3, String.serializer(), bathrooms)
            floor = input.decodeNullableSerializableElement(s, 4, String.serializer(), floor)
            // SurfaceSerializer decodes the nested surface value, and a null in the input leaves
            // surface null.
            surface = input.decodeNullableSerializableElement(s, 5, SurfaceSerializer, surface)
            // isLuxury uses the primitive decoder because the field is non-null.
            isLuxury = input.decodeBooleanElement(s, 6)
            hasLift = input.decodeNullableSerializableElement(s, 7, Boolean.serializer(), hasLift)
            income = input.decodeNullableSerializableElement(s, 8, String.serializer(), income)
            wall = input.decodeNullableSerializableElement(s, 9, String.serializer(), wall)
            // Counts such as offices and seats are nullable Int, unlike rooms and bedrooms, which
            // are decoded as String.
            offices = input.decodeNullableSerializableElement(s, 10, Int.serializer(), offices)
            meetingRooms = input.decodeNullableSerializableElement(s, 11, Int.serializer(), meetingRooms)
            seats = input.decodeNullableSerializableElement(s, 12, Int.serializer(), seats)
            flexSeats = input.decodeNullableSerializableElement(s, 13, Int.serializer(), flexSeats)
            bedrooms = input.decodeNullableSerializableElement(s, 14, String.serializer(), bedrooms)
            hasBalcony = input.decodeNullableSerializableElement(s, 15, Boolean.serializer(), hasBalcony)
            hasTerrace = input.decodeNullableSerializableElement(s, 16, Boolean.serializer(), hasTerrace)
            hasFurnished = input.decodeNullableSerializableElement(s, 17, Boolean.serializer(), hasFurnished)
            hasCellar = input.decodeNullableSerializableElement(s, 18, Boolean.serializer(), hasCellar)
            index = 524287
        } else {
            // Otherwise the format reports the index of each present element in any order until
            // DECODE_DONE, and absent optional elements are never reported.
            var flag = true
            loop@ while (flag) {
                when (val i = input.decodeElementIndex(s)) {
                    CompositeDecoder.DECODE_DONE -> {
                        flag = false
                    }
                    0 -> {
                        typology = input.decodeSerializableElement(s, 0, TypologySerializer, typology)
                        // Each case ORs in its own bit; for example, reading typology, category
                        // and isLuxury gives 1 + 2 + 64 = 67 = 0x43.
                        index = index or (1 shl 0)
                    }
                    1 -> {
                        category = input.decodeSerializableElement(s, 1, CategorySerializer, category)
                        index = index or (1 shl 1)
                    }
                    2 -> {
                        rooms = input.decodeNullableSerializableElement(s, 2, String.serializer(), rooms)
                        index = index or (1 shl 2)
                    }
                    3 -> {
                        bathrooms = input.decodeNullableSerializableElement(s, 3, String.serializer(), bathrooms)
                        index = index or (1 shl 3)
                    }
                    4 -> {
                        floor = input.decodeNullableSerializableElement(s, 4, String.serializer(), floor)
                        index = index or (1 shl 4)
                    }
                    5 -> {
                        surface = input.decodeNullableSerializableElement(s, 5, SurfaceSerializer, surface)
                        index = index or (1 shl 5)
                    }
                    6 -> {
                        isLuxury = input.decodeBooleanElement(s, 6)
                        // Bit 6 is what lets the check below tell a decoded false from a missing
                        // isLuxury, since both leave the local false.
                        index = index or (1 shl 6)
                    }
                    7 -> {
                        hasLift = input.decodeNullableSerializableElement(s, 7, Boolean.serializer(), hasLift)
                        index = index or (1 shl 7)
                    }
                    8 -> {
                        income = input.decodeNullableSerializableElement(s, 8, String.serializer(), income)
                        index = index or (1 shl 8)
                    }
                    9 -> {
                        wall = input.decodeNullableSerializableElement(s, 9, String.serializer(), wall)
                        index = index or (1 shl 9)
                    }
                    10 -> {
                        offices = input.decodeNullableSerializableElement(s, 10, Int.serializer(), offices)
                        index = index or (1 shl 10)
                    }
                    11 -> {
                        meetingRooms = input.decodeNullableSerializableElement(s, 11, Int.serializer(), meetingRooms)
                        index = index or (1 shl 11)
                    }
                    12 -> {
                        seats = input.decodeNullableSerializableElement(s, 12, Int.serializer(), seats)
                        index = index or (1 shl 12)
                    }
                    13 -> {
                        flexSeats = input.decodeNullableSerializableElement(s, 13, Int.serializer(), flexSeats)
                        index = index or (1 shl 13)
                    }
                    14 -> {
                        bedrooms = input.decodeNullableSerializableElement(s, 14, String.serializer(), bedrooms)
                        index = index or (1 shl 14)
                    }
                    15 -> {
                        hasBalcony = input.decodeNullableSerializableElement(s, 15, Boolean.serializer(), hasBalcony)
                        index = index or (1 shl 15)
                    }
                    16 -> {
                        hasTerrace = input.decodeNullableSerializableElement(s, 16, Boolean.serializer(), hasTerrace)
                        index = index or (1 shl 16)
                    }
                    17 -> {
                        hasFurnished = input.decodeNullableSerializableElement(s, 17, Boolean.serializer(), hasFurnished)
                        index = index or (1 shl 17)
                    }
                    // Index 18 is the last element; any index past it falls to the else branch and
                    // throws UnknownFieldException.
                    18 -> {
                        hasCellar = input.decodeNullableSerializableElement(s, 18, Boolean.serializer(), hasCellar)
                        index = index or (1 shl 18)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // endStructure runs before the required-field check, so the structure is closed even when
        // decoding then fails.
        input.endStructure(s)
        // typology, category and isLuxury are required
        if ((index and 0x43) != 0x43) {
            // Mask 0x43 covers bits 0, 1 and 6; for example, index 0x41 (category missing) fails
            // here, and the exception names the missing element.
            throwMissingFieldException(index, 0x43, s)
        }
        // The mask check guarantees that typology and category were set, so the non-null
        // assertions hold; optional fields pass through as null when absent.
        return Topology(typology!!, category!!, rooms, bathrooms, floor, surface, isLuxury, hasLift, income, wall, offices, meetingRooms, seats, flexSeats, bedrooms, hasBalcony, hasTerrace, hasFurnished, hasCellar)
    }
    /**
     * Writes elements in descriptor order, using the same indices that deserialize expects.
     */
    override fun serialize(encoder: Encoder, value: Topology) {
        val s = descriptor
        val output = encoder.beginStructure(s)
        output.encodeSerializableElement(s, 0, TypologySerializer, value.typology)
        output.encodeSerializableElement(s, 1, CategorySerializer, value.category)
        // shouldEncodeElementDefault asks the format whether to write default values; when it says
        // no, a null field is omitted, and decoding restores it as null.
        if (output.shouldEncodeElementDefault(s, 2) || value.rooms != null) output.encodeNullableSerializableElement(s, 2, String.serializer(), value.rooms)
        if (output.shouldEncodeElementDefault(s, 3) || value.bathrooms != null) output.encodeNullableSerializableElement(s, 3, String.serializer(), value.bathrooms)
        if (output.shouldEncodeElementDefault(s, 4) || value.floor != null) output.encodeNullableSerializableElement(s, 4, String.serializer(), value.floor)
        if (output.shouldEncodeElementDefault(s, 5) || value.surface != null) output.encodeNullableSerializableElement(s, 5, SurfaceSerializer, value.surface)
        // isLuxury is always written, matching its required status on decode.
        output.encodeBooleanElement(s, 6, value.isLuxury)
        if (output.shouldEncodeElementDefault(s, 7) || value.hasLift != null) output.encodeNullableSerializableElement(s, 7, Boolean.serializer(), value.hasLift)
        if (output.shouldEncodeElementDefault(s, 8) || value.income != null) output.encodeNullableSerializableElement(s, 8, String.serializer(), value.income)
        if (output.shouldEncodeElementDefault(s, 9) || value.wall != null) output.encodeNullableSerializableElement(s, 9, String.serializer(), value.wall)
        if (output.shouldEncodeElementDefault(s, 10) || value.offices != null) output.encodeNullableSerializableElement(s, 10, Int.serializer(), value.offices)
        if (output.shouldEncodeElementDefault(s, 11) || value.meetingRooms != null) output.encodeNullableSerializableElement(s, 11, Int.serializer(), value.meetingRooms)
        if (output.shouldEncodeElementDefault(s, 12) || value.seats != null) output.encodeNullableSerializableElement(s, 12, Int.serializer(), value.seats)
        if (output.shouldEncodeElementDefault(s, 13) || value.flexSeats != null) output.encodeNullableSerializableElement(s, 13, Int.serializer(), value.flexSeats)
        if (output.shouldEncodeElementDefault(s, 14) || value.bedrooms != null) output.encodeNullableSerializableElement(s, 14, String.serializer(), value.bedrooms)
        if (output.shouldEncodeElementDefault(s, 15) || value.hasBalcony != null) output.encodeNullableSerializableElement(s, 15, Boolean.serializer(), value.hasBalcony)
        if (output.shouldEncodeElementDefault(s, 16) || value.hasTerrace != null) output.encodeNullableSerializableElement(s, 16, Boolean.serializer(), value.hasTerrace)
        if (output.shouldEncodeElementDefault(s, 17) || value.hasFurnished != null) output.encodeNullableSerializableElement(s, 17, Boolean.serializer(), value.hasFurnished)
        if (output.shouldEncodeElementDefault(s, 18) || value.hasCellar != null) output.encodeNullableSerializableElement(s, 18, Boolean.serializer(), value.hasCellar)
        // Closing the structure ends the encoded object after the last element, index 18.
        output.endStructure(s)
    }
    /**
     * Topology has no type parameters, so there are no serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
