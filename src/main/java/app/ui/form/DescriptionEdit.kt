/*
 * Holds the editable description text as a description field state.
 */
package app.ui.form

data class DescriptionEdit(
    val description: String,
) : DescriptionFieldUiState {
    override fun toString(): String = "Edit(description=$description)"
}
