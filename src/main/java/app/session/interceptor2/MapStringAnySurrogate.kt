/*
 * Key and value pair whose generated serializer supplies only the descriptor used by
 * AnyValueSerializer; the value is marked polymorphic.
 */
package app.session.interceptor2

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.data.network.AnyValueSerializer.MapStringAnySurrogate")
data class MapStringAnySurrogate(
    val key: String,
    @Polymorphic
    val value: Any?
)
