/*
 * Serializable typology of an integer id and a name, both required since neither has a default.
 */
package ad.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.ad.data.model.Topology.Typology")
data class Typology(val id: Int, val name: String)
