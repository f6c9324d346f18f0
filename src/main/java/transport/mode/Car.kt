/*
 * Singleton transport mode, parcelable through its sealed parent, printed as "Car".
 */
package transport.mode

import kotlinx.parcelize.Parcelize

@Parcelize
data object Car : TransportMode() {

    override fun toString(): String = "Car"

}
