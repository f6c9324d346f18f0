package ad.data.model

import app.session.interceptor2.AnyValueSerializer
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * price goes through PriceSerializer via Price's annotation. creationDate needs a Date serializer
 * registered contextually in the format's module, otherwise encoding fails. Each analytics value
 * uses AnyValueSerializer.
 */
@Serializable(with = AdDataSerializer::class)
data class AdData(
    val id: Int,
    val rty: String,
    val title: String = "",
    val lastModified: Long,
    @Contextual val creationDate: Date,
    val isEnabled: Boolean,
    val isUnread: Boolean? = null,
    val analytics: Map<String, @Serializable(with = AnyValueSerializer::class) Any?>,
    val contract: Contract,
    val topology: Topology,
    val price: Price,
    val geography: AdGeography,
    val badge: BadgeData,
    val media: Media,
    val contacts: ContactsData,
    val subProperties: AdSubProperties? = null
) {

    /** The ad's type code, the "rty" element. */
    val type: String get() = rty

    /** The badges of the ad. */
    val flags: BadgeData get() = badge

    /** Where the ad lies. */
    val location: AdGeography get() = geography

    /** The units of a project, when the ad is one. */
    val units: AdSubProperties? get() = subProperties

    val isRemoteEnabled: Boolean get() = isEnabled

    companion object {
        /**
         * The serializers of the first eight elements of AdDataSerializer, by element index:
         * creationDate (4) is read as epoch milliseconds unless the format's module registers a
         * Date serializer, analytics (7) holds values of any type.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val serializers: Array<KSerializer<Any?>> = arrayOf(
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            ContextualSerializer(Date::class, EpochMillisDateSerializer, emptyArray()),
            Boolean.serializer(),
            Boolean.serializer().nullable,
            MapSerializer(String.serializer(), AnyValueSerializer),
        ) as Array<KSerializer<Any?>>
    }
}
