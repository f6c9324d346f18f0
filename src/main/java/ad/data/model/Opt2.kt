/*
 * Serializable label/value option whose toString prints it with an Opt prefix.
 */
package ad.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Opt2(val label: String, val value: String) {
    override fun toString(): String = "Opt(label=$label, value=$value)"
}
