package ad.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The units of a project ad: [count] is how many units the project offers.
 */
@Serializable
data class AdSubProperties(val count: Int? = null)

val AdSubPropertiesSerializer: KSerializer<AdSubProperties> = AdSubProperties.serializer()
