/*
 * Singleton transport mode, parcelable through its sealed parent, printed as "Bike".
 */
package transport.mode

import kotlinx.parcelize.Parcelize

@Parcelize
data object Bike : TransportMode() {
    override fun toString(): String = "Bike"
}
