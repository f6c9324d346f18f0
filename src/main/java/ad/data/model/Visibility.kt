/*
 * Serializable option group; options exposes the same list as opt.
 */
package ad.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Visibility(val key: String, val label: String, val opt: List<Opt2>) {

    val options: List<Opt2> get() = opt
}
