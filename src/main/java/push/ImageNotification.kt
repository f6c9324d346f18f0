/*
 * Serializable push payload carrying an optional image URL that defaults to null when absent.
 */
package push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.mobileservices.push.ImageNotification")
internal data class ImageNotification(

    val imageUrl: String? = null
)
