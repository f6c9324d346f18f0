// Stands in for the keyboard action that a Compose text field reports (androidx.compose.ui.text.input
// ImeAction, compiled as an int), and for its boxed form that the field's action callback takes.
package paging

class PagingEvent(@JvmField val value: Int)

class PagingEventWrapper(@JvmField val value: Int)
