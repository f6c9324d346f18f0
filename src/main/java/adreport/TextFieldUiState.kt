/*
 * Text of a form field plus whether its error is shown.
 */
package adreport

data class TextFieldUiState(val value:String,val isError:Boolean)
