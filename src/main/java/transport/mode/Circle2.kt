/*
 * Singleton transport mode whose toString gives "Circle" rather than its type name.
 */
package transport.mode

import kotlinx.parcelize.Parcelize

@Parcelize
data object Circle2 : TransportMode() {

    override fun toString(): String = "Circle"

}
