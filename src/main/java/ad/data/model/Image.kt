/*
 * Serializable image record of the strings sd and hd and an optional label; url returns hd.
 */
package ad.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.ad.data.model.Media.Image")
data class Image(
    val sd: String,
    val hd: String,
    val label: String? = null
) {

    /** The address of the full-size image. */
    val url: String get() = hd
}
