/*
 * Serializable badge flags; visibility may be absent, both booleans required.
 */
package ad.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BadgeData(val visibility:Visibility? = null, val isNew : Boolean, val isNewConstruction : Boolean)
