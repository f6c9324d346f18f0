// Stands in for Compose's text selection handles (androidx.compose.foundation.text), which the
// library keeps internal.
package textfield

enum class HandleType {
    Cursor,
    SelectionStart,
    SelectionEnd,
}
