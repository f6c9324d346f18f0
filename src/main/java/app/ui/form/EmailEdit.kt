/*
 * Holds the editable email text as an email field state.
 */
package app.ui.form

data class EmailEdit(
    val email: String,
) : EmailFieldUiState {
    override fun toString(): String = "Edit(email=$email)"
}
