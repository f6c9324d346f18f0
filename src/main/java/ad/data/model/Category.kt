/*
 * Serializable category pairing a numeric id with a name, both required.
 */
package ad.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Category(val id: Int, val name: String)
