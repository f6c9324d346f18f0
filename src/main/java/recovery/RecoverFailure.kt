/*
 * Failed recovery state with an optional message; toString prints it as Error.
 */
package recovery

data class RecoverFailure(val errorMessage: String?) : EmptyStateLoading {
	override fun toString(): String = "Error(errorMessage=$errorMessage)"
}
