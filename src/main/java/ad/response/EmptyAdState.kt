/*
 * Holds a type code, a login flag and a navigation callback as a FilterSource.
 */
package ad.response

data class EmptyAdState(
    val type : Int,
    val isUserLogged : Boolean,
    val navigator : () -> Unit
) : FilterSource
