package ad.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fixed serial name, so the encoded type name stays the same across class renames or package
 * moves.
 */
@Serializable
@SerialName("it.mivenia.android.ad.data.model.Media")
data class Media constructor(
        val placeholder: String? = null,
        val images: List<Image>? = null,
        val floorPlans: List<Image>? = null
) {

    /** The single image that stands for the ad when it has no image list. */
    val image: String? get() = placeholder
}
