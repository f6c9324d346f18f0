/*
 * Serializable push payload whose title and body have no defaults, so decoding requires both.
 */
package push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.mobileservices.push.TextNotification")
internal data class TextNotification(

    val title: String,

    val body: String
)
