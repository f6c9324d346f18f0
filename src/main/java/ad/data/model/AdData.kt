package ad.data.model

import app.session.interceptor2.AnyValueSerializer
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * price goes through PriceSerializer via Price's annotation. creationDate needs a Date serializer
 * registered contextually in the format's module, otherwise encoding fails. Each analytics value
 * uses AnyValueSerializer.
 */
@Serializable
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
)
